/*
 * Passes the given text unchanged to the toast extension on the supplied context.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Показать текст сообщения в тосте
 */
fun showMessage(context: Context, msg: String) {
    context.toast(msg)
}
