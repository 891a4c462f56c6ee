/*
 * Starts a printhead test in the view model scope. A toast is shown instead when the saved printer
 * state is off.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal fun DriverPrinterViewModel.onPrintheadTestClick(view: View) {
    // Ignores repeated clicks while a test is still running.
    if (isPrintheadTestInProgress) return
    if (savedPrinterIsOn) {
        viewModelScope.launch {
            runPrintheadTest()
        }
    } else context.toast(R.string.printer_is_off)
}
