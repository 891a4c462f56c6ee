/*
 * Shows the save_ok string resource as a short-duration toast on the given context.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import android.widget.Toast
import ru.obmenia.scales.service.R

/**
 * Показать успешное сохранение
 */
fun showSaveOk(context: Context) {
    Toast.makeText(
        context,
        R.string.save_ok,
        Toast.LENGTH_SHORT
    ).show()
}
