/*
 * Shows a short Toast with the save_ok string resource in the given context.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

internal fun showSaveOkToast(context: Context) {
    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
}
