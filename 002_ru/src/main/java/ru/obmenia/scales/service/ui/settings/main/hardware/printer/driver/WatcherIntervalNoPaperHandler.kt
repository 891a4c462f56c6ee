/*
 * Normalises an interval string by parsing it to Long and stores the result in the view model's
 * out-of-paper interval from the view model's coroutine scope.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Store the parsed interval in the view model
 */
internal class WatcherIntervalNoPaperHandler(
    private val model: DriverPrinterViewModel
) : (String) -> Unit {
    override fun invoke(interval: String) {
        model.viewModelScope.launch {
            // The round trip through Long rewrites forms such as "007" as "7".
            model.intervalForPrinterOutOfPaper = interval.toLong().toString()
        }
    }
}
