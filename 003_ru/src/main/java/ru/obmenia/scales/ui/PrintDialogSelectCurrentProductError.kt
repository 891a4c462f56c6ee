package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp

/**
 * Updates dialog's content with provided error view
 *
 * @param error contains text information about error to be displayed
 */
internal suspend fun PrintDialog.showSelectCurrentProductError(error: String) = withContext(Dispatchers.Main) {
    // Once the dialog has no context, no error view can be built, so the error is only logged.
    if (context != null) {
        val view = this@showSelectCurrentProductError.getErrorView(error)
        view?.let {
            setView(it)
        }
    } else {
        LoggerApp.error("PrintDialog", "Unable to show error window. Error: $error")
    }
}
