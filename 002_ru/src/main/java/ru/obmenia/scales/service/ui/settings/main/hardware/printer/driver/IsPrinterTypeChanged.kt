/*
 * Reports whether the printer type now chosen differs from the one first loaded.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal fun DriverPrinterViewModel.isPrinterTypeChanged(): Boolean {
    return firstSettings.printerSettings.type != settings.printerSettings.type
}
