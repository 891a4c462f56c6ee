/*
 * Handles a print request's result: a failure is logged and the dialog's view is swapped for an
 * error view on the main thread, while a success does nothing.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.base.ExecutionResult

internal class PrintLabelHandler(private val dialog: PrintDialog) :
    (ExecutionResult<String>) -> Unit {

    override fun invoke(result: ExecutionResult<String>) {
        if (!result.success) {
            LoggerApp.debug("PrintDialog", "unsuccessful response from service manager for printing")
            dialog.scope.launch(Dispatchers.Main) {
                // A failed result must carry an error text, since a null one throws here.
                dialog.getErrorView(result.error!!)?.let {
                    dialog.setView(it)
                }
            }
        }
    }
}
