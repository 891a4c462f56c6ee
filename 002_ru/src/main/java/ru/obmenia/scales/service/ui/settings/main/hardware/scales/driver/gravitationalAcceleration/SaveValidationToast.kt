/*
 * Shows the validation error toast from a suspend call, and can be called from background
 * coroutines because withContext switches to the main dispatcher first.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.service.R

internal class SaveValidationToast(private val context: Context) {

    suspend fun show() {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
        }
    }
}
