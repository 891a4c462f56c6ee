/*
 * Shows a short toast from the action_is_done string resource after a database action succeeds.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import android.widget.Toast

import ru.obmenia.scales.service.R

fun actionWithDatabaseSuccess(context: Context) {
    Toast.makeText(
        context, R.string.action_is_done, Toast.LENGTH_SHORT
    ).show()
}
