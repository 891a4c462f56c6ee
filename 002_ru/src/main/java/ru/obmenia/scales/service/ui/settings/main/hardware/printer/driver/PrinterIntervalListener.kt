/*
 * Stores typed printer interval text on the view model, asynchronously on its scope.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PrinterIntervalListener(
    private val viewModel: DriverPrinterViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.viewModelScope.launch {
            // Normalizes, e.g. "007" becomes "7"; non-numeric text makes toLong throw.
            viewModel.intervalForPrinter = value.toLong().toString()
        }
    }
}
