package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

/**
 * Returns true when the interval in the view model differs from the stored setting
 */
internal class IntervalPrinterChangeCheck(
    private val model: DriverPrinterViewModel
) : () -> Boolean {
    /**
     * Compares text, not numbers. The stored value must be a String, or the cast throws
     * ClassCastException.
     */
    override fun invoke(): Boolean {
        // runBlocking holds the calling thread until the setting is read.
        return model.intervalForPrinter != runBlocking {
            model.settingsManager[SettingType.WAITING_INTERVAL_FOR_PRINTER] as String
        }
    }
}
