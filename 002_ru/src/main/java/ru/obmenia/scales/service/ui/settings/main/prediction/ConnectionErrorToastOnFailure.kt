/*
 * Implements a suspend function of a coroutine scope that shows the check-connection error string
 * as a toast through the toast extension on the held context.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

class ConnectionErrorToastOnFailure(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        context.toast(R.string.error_check_connection)
    }
}
