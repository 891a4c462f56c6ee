/*
 * Shows the save-ok string as a short toast through the Android Toast API directly.
 * SaveWhenServiceReady runs it under Dispatchers.Main.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.R

class MainThreadSaveOkToast(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
    }
}
