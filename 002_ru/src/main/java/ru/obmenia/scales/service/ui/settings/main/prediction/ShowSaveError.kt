/*
 * Toasts an exception's message, or the fixed text "Error" when the message is null.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Показать ошибку сохранения
 */
fun showSaveError(context: Context, ex: Exception) {
    context.toast(ex.message ?: "Error")
}
