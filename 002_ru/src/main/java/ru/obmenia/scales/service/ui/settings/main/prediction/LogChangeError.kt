/*
 * Logs a change-listener exception at debug level, tag onChangeListener.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.util.Log

fun logChangeError(ex: Exception) {
    Log.d("onChangeListener", "error $ex")
}
