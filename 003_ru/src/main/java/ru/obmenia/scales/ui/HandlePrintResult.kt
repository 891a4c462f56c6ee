/*
 * Logs a failed print result and shows its error as the dialog's view; successful results are
 * ignored.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.base.ExecutionResult

internal fun PrintDialog.handlePrintResult(result: ExecutionResult<String>) {
    if (!result.success) {
        LoggerApp.debug("PrintDialog", "unsuccessful response from service manager for printing")

        // Views are replaced on the main thread.
        scope.launch(Dispatchers.Main) {
            getErrorView(result.error!!)?.let { setView(it) }
        }
    }
}
