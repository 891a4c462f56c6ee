/*
 * Reports whether the stored WATCHER_PRINTER_STATE setting differs from the view model's cached
 * monitoring value, reading it through runBlocking so the caller's thread waits.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.database.model.enums.SettingType

internal class WatcherPrinterStateChanged(private val model: DriverPrinterViewModel) : () -> Boolean {
    override fun invoke(): Boolean = model.currentPrinterStatusMonitoringSettings != runBlocking {
        model.settingsManager.get(
            SettingType.WATCHER_PRINTER_STATE
        ).toBoolean()
    }
}
