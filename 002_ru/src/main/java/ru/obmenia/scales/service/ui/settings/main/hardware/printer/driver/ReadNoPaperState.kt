/*
 * Reads the no-paper watcher setting; only the text "true", in any case, yields true.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.database.model.enums.SettingType

internal suspend fun DriverPrinterViewModel.readNoPaperState(): Boolean {
    return (settingsManager.get(SettingType.WATCHER_NO_PAPER) as String).toBoolean()
}
