package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp

private fun PrintDialog.selectCurrentProduct(error: String) {
    scope.launch {
        withContext(Dispatchers.Main) {
            // Without a context the error is only logged.
            if(context != null) {
                getErrorView(error)?.let { setView(it) }
            } else {
                LoggerApp.error("PrintDialog", "Unable to show error window. Error: $error")
            }
        }
        // Holds only this launched coroutine for 1500 ms; the caller is not delayed.
        delay(1500)
    }
}
