/*
 * Records the printer as off in the view model, the settings manager and the optional switch.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal suspend fun DriverPrinterViewModel.switchPrinterOff() {
    currentSettingsPrinterOn = false
    printerSettingsManager.setPrinterIsOn(false)
    savedPrinterIsOn = false
    itemSwitchEnable?.checked = false
}
