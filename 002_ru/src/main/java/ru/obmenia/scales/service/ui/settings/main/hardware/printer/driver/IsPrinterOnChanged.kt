/*
 * Reports whether the printer on/off value being edited differs from the saved one.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal fun DriverPrinterViewModel.isPrinterOnChanged(): Boolean {
    return currentSettingsPrinterOn != savedPrinterIsOn
}
