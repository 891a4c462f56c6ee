package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

/**
 * Returns true when the interval in the view model differs from the stored setting
 */
internal class IntervalNoPaperChangeCheck(
    private val model: DriverPrinterViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Plain string comparison, so the stored setting must be a String or the cast throws.
        // runBlocking holds the caller's thread until the read finishes.
        return model.intervalForPrinterOutOfPaper != runBlocking {
            model.settingsManager[SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER] as String
        }
    }
}
