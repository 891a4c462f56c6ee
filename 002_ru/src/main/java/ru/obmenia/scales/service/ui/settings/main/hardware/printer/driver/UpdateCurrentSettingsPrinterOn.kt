/*
 * Stores the edited printer on/off value for later comparison with the saved one.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal fun DriverPrinterViewModel.updateCurrentSettingsPrinterOn(value: Boolean) {
    currentSettingsPrinterOn = value
}
