/*
 * Shows the save_ok message as a short Android toast with the stored context whenever show is
 * called.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

internal class SaveSuccessToast(private val context: Context) {
    fun show() {
        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
    }
}
