/*
 * Stores the edited status monitoring value for later comparison with the stored one.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal fun DriverPrinterViewModel.updateCurrentPrinterStatusMonitoringSettings(value: Boolean) {
    currentPrinterStatusMonitoringSettings = value
}
