/*
 * Logs a warning that names the URL and the error, then forwards the error to the optional
 * callback.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.common.LoggerApp

internal class PredictionsErrorHandler(
    private val url: String,
    private val actionOnError: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(error: String) {
        LoggerApp.warn("ServiceManager", "got error data for url: $url. $error")
        actionOnError?.invoke(error)
    }
}
