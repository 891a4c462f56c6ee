/*
 * Shows a short toast with a hard-coded message, used when a database action throws.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import android.widget.Toast

fun actionWithDatabaseError(context: Context) {
    Toast.makeText(
        context,
        "Произошла ошибка записи в БД возможно данные уже добавлены",
        Toast.LENGTH_SHORT
    ).show()
}
