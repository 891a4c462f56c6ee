/*
 * Shows a long toast with the printer initialization error message, using the holder's appContext.
 */
package ru.obmenia.scales.service.hardware.printer.impl

import android.widget.Toast

import ru.obmenia.scales.service.R

internal suspend fun PrinterHolderImpl.showInitErrorToast() {
    Toast.makeText(
        appContext, R.string.error_initialization_printer, Toast.LENGTH_LONG
    ).show()
}
