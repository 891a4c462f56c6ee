package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

// Runs the fallback action first, then tells the user the printer was switched off.
internal suspend fun showPrinterOffToast(context: Context, noGoodAction: suspend () -> Unit) {
    // The toast shows only after the action finishes; if it throws, no toast appears.
    noGoodAction()
    Toast.makeText(
        context,
        R.string.error_initialization_printer_it_is_off_auto,
        Toast.LENGTH_SHORT
    ).show()
}
