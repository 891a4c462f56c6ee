/*
 * Reports whether the edited printer waiting interval differs from its stored setting, blocking
 * the calling thread while the setting is read.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

internal class PrinterIntervalChanged(
    private val viewModel: DriverPrinterViewModel
) : () -> Boolean {
    // True when the edited value differs from the stored setting.
    override fun invoke(): Boolean {
        return runBlocking {
            val value = viewModel.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_PRINTER)
            // The listener stores normalized text, so typed "007" compares as "7".
            viewModel.intervalForPrinter != value
        }
    }
}
