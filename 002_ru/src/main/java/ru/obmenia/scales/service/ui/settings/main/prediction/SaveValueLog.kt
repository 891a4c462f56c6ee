/*
 * Writes the saved value to the debug log under the PredictionViewModel tag.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.util.Log

fun saveValueLog(value: String) {
    Log.d("PredictionViewModel", "save ${value}")
}
