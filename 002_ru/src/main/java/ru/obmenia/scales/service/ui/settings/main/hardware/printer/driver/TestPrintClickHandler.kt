/*
 * Handles the test print button. A click is ignored while the view model reports a test print in
 * progress; otherwise printTestLabel is launched in the view model's coroutine scope.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

internal class TestPrintClickHandler(
    private val viewModel: DriverPrinterViewModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (viewModel.isTestPrintingInProgress) return
        viewModel.viewModelScope.launch {
            viewModel.printTestLabel()
        }
    }
}
