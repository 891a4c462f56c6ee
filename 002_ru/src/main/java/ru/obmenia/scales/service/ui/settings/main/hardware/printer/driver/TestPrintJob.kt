/*
 * Runs one test print and keeps isTestPrintingInProgress true meanwhile, so TestPrintClickHandler
 * ignores repeat clicks. It requests the test product bitmap and then prints the label on the main
 * thread. Any error not handled inside is logged and shown as a toast on the main thread.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

internal class TestPrintJob(
    private val viewModel: DriverPrinterViewModel
) {
    suspend fun run() {
        viewModel.isTestPrintingInProgress = true
        try {
            viewModel.labelPrinterHolder.getBitmap(PrintableData.getTestProduct())
            withContext(Dispatchers.Main) {
                DriverPrinterTestLabel(viewModel).print()
            }
        } catch (e: Throwable) {
            LoggerApp.error("DriverPrinterVM", "printing error", e)
            withContext(Dispatchers.Main) {
                DriverPrinterErrorToast(viewModel, e).show()
            }
        } finally {
            // Clearing the flag in finally means an error or cancellation cannot leave later test
            // prints blocked.
            viewModel.isTestPrintingInProgress = false
        }
    }
}
