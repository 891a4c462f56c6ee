/*
 * Shows the shared check-connection error string through the project's toast extension on the
 * given context.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

fun showConnectionErrorMessage(context: Context) {
    context.toast(R.string.error_check_connection)
}
