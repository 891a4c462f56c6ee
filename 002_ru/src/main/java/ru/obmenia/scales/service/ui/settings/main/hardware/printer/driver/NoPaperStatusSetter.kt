/*
 * Stores a new no-paper monitoring flag in the view model, where NoPaperStatusChanged compares it
 * with the stored setting.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

internal class NoPaperStatusSetter(
    private val viewModel: DriverPrinterViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.currentSettingsForMonitoringPrinterNoPaperStatus = value
    }
}
