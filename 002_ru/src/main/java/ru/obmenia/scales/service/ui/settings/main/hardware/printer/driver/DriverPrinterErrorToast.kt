/*
 * Shows a caught error's message as a toast on the view model's context; a null message becomes
 * empty text.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.util.extensions.toast

internal class DriverPrinterErrorToast(
    private val viewModel: DriverPrinterViewModel,
    private val ex: Throwable
) {
    fun show() {
        viewModel.context.toast(ex.message.orEmpty())
    }
}
