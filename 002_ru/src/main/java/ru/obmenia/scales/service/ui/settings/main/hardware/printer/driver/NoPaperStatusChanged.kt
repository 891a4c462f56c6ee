/*
 * Reports whether the no-paper monitoring flag held in the view model differs from the stored
 * WATCHER_NO_PAPER setting. The calling thread is blocked while that setting is read.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking

internal class NoPaperStatusChanged(
    private val viewModel: DriverPrinterViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.currentSettingsForMonitoringPrinterNoPaperStatus !=
            runBlocking {
                NoPaperWatcherReader(viewModel).read()
            }
    }
}
