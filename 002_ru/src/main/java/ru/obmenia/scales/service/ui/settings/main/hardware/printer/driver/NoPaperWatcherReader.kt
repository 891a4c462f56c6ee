/*
 * Reads the stored WATCHER_NO_PAPER setting. String.toBoolean gives true only for "true" in any
 * letter case, so any other text reads as false.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.database.model.enums.SettingType

internal class NoPaperWatcherReader(
    private val viewModel: DriverPrinterViewModel
) {
    suspend fun read(): Boolean {
        return viewModel.settingsManager.get(SettingType.WATCHER_NO_PAPER).toBoolean()
    }
}
