/*
 * Switches to the main thread, then swaps the dialog's view for an error view built from the given
 * text.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp

internal suspend fun PrintDialog.showErrorView(error: String?) = withContext(Dispatchers.Main) {
    if (context != null) {
        getErrorView(error!!)?.let(::setView)
    } else {
        // Without a context no view is built, so the error is only logged.
        LoggerApp.error("PrintDialog", "Unable to show error window. Error: $error")
    }
}
