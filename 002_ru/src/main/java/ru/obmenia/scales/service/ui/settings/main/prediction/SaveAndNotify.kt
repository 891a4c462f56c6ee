/*
 * Waits until the prediction service is ready, then runs saveCompleted on the main dispatcher.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun PredictionSettingsViewModel.saveAndNotify(context: Context) {
    // Wait until the prediction service has finished initializing
    while (predictionServiceHolder.getService()?.isInitialized != true) {
        // A null service counts as not ready, so polling continues every half second.
        delay(500L)
    }
    withContext(Dispatchers.Main) { saveCompleted(context) }
}
