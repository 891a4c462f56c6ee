/*
 * Normalises an interval string by parsing it to Long and stores the result in the view model's
 * printer interval from the view model's coroutine scope.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Store the parsed interval in the view model
 */
internal class WatcherIntervalPrinterHandler(
    private val model: DriverPrinterViewModel
) : (String) -> Unit {
    override fun invoke(interval: String) {
        model.viewModelScope.launch {
            // The round trip through Long rewrites forms such as "+30" as "30".
            model.intervalForPrinter = interval.toLong().toString()
        }
    }
}
