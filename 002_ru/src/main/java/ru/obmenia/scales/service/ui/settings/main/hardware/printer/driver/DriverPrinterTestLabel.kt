/*
 * Prints the test product label through the view model's label printer when the saved printer is
 * on, and otherwise shows a printer-off toast. Only PrinterException is caught here, where it is
 * logged and its user message shown; other errors reach the caller.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.util.extensions.toast

internal class DriverPrinterTestLabel(
    private val viewModel: DriverPrinterViewModel
) {
    suspend fun print() {
        if (!viewModel.savedPrinterIsOn) {
            viewModel.context.toast(R.string.printer_is_off)
            return
        }
        try {
            // The Boolean result is discarded, so only exceptions report a failed print.
            viewModel.labelPrinterHolder.printLabel(PrintableData.getTestProduct(), IgnoreBooleanResult)
        } catch (e: PrinterException) {
            LoggerApp.error("DriverPrinterVM", e)
            viewModel.context.toast(e.userMessage)
        }
    }
}
