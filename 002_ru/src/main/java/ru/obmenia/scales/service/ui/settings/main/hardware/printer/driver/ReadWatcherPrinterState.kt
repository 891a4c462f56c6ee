/*
 * Reads the stored printer status monitoring flag and converts it to a Boolean with toBoolean.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.database.model.enums.SettingType

internal suspend fun DriverPrinterViewModel.readWatcherPrinterState(): Boolean {
    return (settingsManager.get(SettingType.WATCHER_PRINTER_STATE)).toBoolean()
}
