/*
 * Runs the printhead test on click if the saved printer state is on and toasts the outcome;
 * otherwise it only toasts that the printer is off.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.util.extensions.toast

internal class PrintheadTestClickListener(private val model: DriverPrinterViewModel) : (View) -> Unit {
    override fun invoke(view: View) {
        // This check runs before launching, so no coroutine starts while the printer is off.
        if (model.savedPrinterIsOn) {
            model.viewModelScope.launch {
                try {
                    model.labelPrinterHolder.printheadTest()
                    // Reached only if printheadTest returns without a PrinterException.
                    model.context.toast(R.string.label_printing_started)
                } catch (e: PrinterException) {
                    LoggerApp.error("DriverPrinterVM", e)
                    model.context.toast(e.userMessage)
                }
            }
        } else {
            model.context.toast(R.string.printer_is_off)
        }
    }
}
