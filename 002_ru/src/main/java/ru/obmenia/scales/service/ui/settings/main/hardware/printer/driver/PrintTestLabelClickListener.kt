/*
 * Handles a click that prints a test label. It runs in the view model's coroutine scope and first
 * renders the test product with the label printer holder. Then, on the main thread, it prints the
 * product if the saved printer state is on, and otherwise shows a "printer is off" toast.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.util.extensions.toast

internal class PrintTestLabelClickListener(private val model: DriverPrinterViewModel) : (View) -> Unit {
    override fun invoke(view: View) {
        model.viewModelScope.launch {
            try {
                val bitmap = model.labelPrinterHolder.getBitmap(PrintableData.getTestProduct())
                withContext(Dispatchers.Main) {
                    if (model.savedPrinterIsOn.not()) {
                        model.context.toast(R.string.printer_is_off)
                    } else {
                        try {
                            // A PrinterException from this call is caught by the inner handler and
                            // toasted with its userMessage, so it never reaches the outer
                            // Throwable handler.
                            model.labelPrinterHolder.printLabel(PrintableData.getTestProduct()) {

                            }
                        } catch (e: PrinterException) {
                            LoggerApp.error("DriverPrinterVM", e)
                            model.context.toast(e.userMessage)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Catches any other failure from rendering or from the main-thread block, logs it
                // with the stack trace and toasts its message.
                LoggerApp.error("DriverPrinterVM", "printing error", e)
                withContext(Dispatchers.Main) {
                    model.context.toast(e.message ?: "")
                }
            }
        }
    }
}
