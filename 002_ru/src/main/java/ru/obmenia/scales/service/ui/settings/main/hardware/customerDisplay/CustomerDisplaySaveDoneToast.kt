/*
 * Shows a short save_ok toast with the held context, so run must be called on a thread with a
 * Looper.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

internal class CustomerDisplaySaveDoneToast(
    private val context: Context
) {
    fun run() {
        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
    }
}
