/*
 * Callback that logs the service reply with the queried uri at error level, then runs the optional
 * onFinish action.
 */
package ru.obmenia.scales.ui

import android.net.Uri
import android.util.Log

internal class QueryResponseLogger(
        private val uri: Uri,
        private val activity: SingleActivity,
        private val onFinish: (() -> Unit)?
) : (String) -> Unit {
    override fun invoke(response: String) {
        Log.e("SingleActivity", "response from service by query: $uri; response: $response")

        onFinish?.invoke()
    }
}
