/*
 * Reports whether the stored WATCHER_NO_PAPER setting differs from the view model's cached value,
 * blocking the caller's thread with runBlocking while the setting is read.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.database.model.enums.SettingType

internal class WatcherNoPaperChanged(private val model: DriverPrinterViewModel) : () -> Boolean {
    override fun invoke(): Boolean =
        model.currentSettingsForMonitoringPrinterNoPaperStatus != runBlocking {
            model.settingsManager.get(
                SettingType.WATCHER_NO_PAPER
            ).toBoolean()
        }
}
