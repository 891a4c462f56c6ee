/*
 * Shows the same short save_ok toast as CustomerDisplaySaveDoneToast, using the context passed to
 * its constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

internal class CustomerDisplaySaveOkToast(private val context: Context) {
    fun run() {
        Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
    }
}
