/*
 * Runs a printhead test while the in-progress flag is held. It toasts success, or toasts and logs
 * a PrinterException.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.util.extensions.toast

internal suspend fun DriverPrinterViewModel.runPrintheadTest() {
    try {
        // Set before printing, so clicks that arrive during the test return early.
        isPrintheadTestInProgress = true
        try {
            labelPrinterHolder.printheadTest()
            context.toast(R.string.label_printing_started)
        } catch (e: PrinterException) {
            LoggerApp.error("DriverPrinterVM", e)
            context.toast(e.userMessage)
        }
    } finally {
        // The flag is cleared even when an exception other than PrinterException propagates.
        isPrintheadTestInProgress = false
    }
}
