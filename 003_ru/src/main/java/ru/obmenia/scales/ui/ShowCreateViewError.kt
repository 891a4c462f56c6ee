package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp

/**
 * Показывает окно с ошибкой, возникшей при создании представления диалога.
 * Если диалог не привязан к контексту, ошибка только пишется в лог.
 */
internal fun PrintDialog.showCreateViewError(error: String) = scope.launch {
    withContext(Dispatchers.Main) {
        if (context != null) {
            // If getErrorView returns null, the current view stays and nothing else reports the
            // error.
            getErrorView(error)?.let { setView(it) }
        } else {
            LoggerApp.error("PrintDialog", "Unable to show error window. Error: $error")
        }
    }
}
