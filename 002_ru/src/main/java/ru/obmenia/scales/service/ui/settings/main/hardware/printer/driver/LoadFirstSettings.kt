package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder

/**
 * Returns the printer settings currently held by printerSettingsManager.
 */
internal suspend fun DriverPrinterViewModel.loadFirstSettings(): HardwareSettingsPrinterHolder =
    printerSettingsManager.getPrinterSettings()
