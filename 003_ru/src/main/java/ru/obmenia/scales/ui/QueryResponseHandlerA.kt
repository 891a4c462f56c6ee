package ru.obmenia.scales.ui

import android.net.Uri
import android.util.Log

private class QueryResponseHandlerA(
    private val uri: Uri,
    private val activity: SingleActivity,
    private val onFinish: (() -> Unit)?
) : (String) -> Unit {
    /**
     * Logs the service response alongside its query uri, then runs onFinish if given.
     */
    override fun invoke(p1: String) {
        Log.e("SingleActivity", "response from service by query: ${uri}; response: $p1")
        onFinish?.invoke()
    }
}
