/*
 * Reads the printer-state watcher setting; any stored text other than "true", ignoring case, gives
 * false.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.database.model.enums.SettingType

internal suspend fun DriverPrinterViewModel.readPrinterState(): Boolean {
    return (settingsManager.get(SettingType.WATCHER_PRINTER_STATE) as String).toBoolean()
}
