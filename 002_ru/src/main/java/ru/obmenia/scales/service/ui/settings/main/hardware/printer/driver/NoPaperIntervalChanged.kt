/*
 * Reports whether the edited out-of-paper waiting interval differs from its stored setting,
 * blocking the calling thread while the setting is read.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

internal class NoPaperIntervalChanged(
    private val viewModel: DriverPrinterViewModel,
) : () -> Boolean {
    // True when the edited value differs from the stored setting.
    override fun invoke(): Boolean = runBlocking {
        val value = viewModel.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER)
        // The listener stores normalized text, so typed "007" compares as "7".
        viewModel.intervalForPrinterOutOfPaper != value
    }
}
