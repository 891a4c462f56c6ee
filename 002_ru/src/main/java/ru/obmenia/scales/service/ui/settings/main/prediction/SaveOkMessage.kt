/*
 * Shows the save-succeeded string as a short Android toast on the given context.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import android.widget.Toast

import ru.obmenia.scales.service.R

fun showSaveOkMessage(context: Context) {
    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
}
