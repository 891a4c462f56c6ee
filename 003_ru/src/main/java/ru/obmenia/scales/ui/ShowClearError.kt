package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp

/**
 * Показывает окно с ошибкой сброса текущего товара, после чего ждёт 1,5 секунды.
 * Если диалог не привязан к контексту, ошибка только пишется в лог.
 */
internal fun PrintDialog.showClearError(error: String) = scope.launch {
    withContext(Dispatchers.Main) {
        if (context != null) {
            getErrorView(error)?.let { setView(it) }
        } else {
            LoggerApp.error("PrintDialog", "Unable to show error window. Error: $error")
        }
    }
    // Runs after the view is set, so the returned Job finishes 1.5 seconds after the error window
    // appears.
    delay(1500)
}
