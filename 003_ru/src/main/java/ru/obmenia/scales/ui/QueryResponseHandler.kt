/*
 * Logs the service's string response to a query URI at error level, then runs the optional finish
 * callback if one was given.
 */
package ru.obmenia.scales.ui

import android.net.Uri
import android.util.Log

private class QueryResponseHandler(
    private val uri: Uri,
    private val activity: SingleActivity,
    private val onFinish: (() -> Unit)?
) : (String) -> Unit {
    override fun invoke(response: String) {
        Log.e("SingleActivity", "response from service by query: ${uri}; response: $response")
        onFinish?.invoke()
    }
}
