/*
 * Shows an error view on the main thread from the dialog's coroutine scope, or only logs the error
 * when there is no context.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp

internal fun PrintDialog.showErrorWindow(error: String) {
    scope.launch {
        withContext(Dispatchers.Main) {
            if (context != null) {
                // A null error view leaves the current view unchanged and logs nothing.
                getErrorView(error)?.let {
                    setView(it)
                }
            } else {
                LoggerApp.error("PrintDialog", "Unable to show error window. Error: $error")
            }
        }
        delay(1500)
    }
}
