/*
 * Waits until the prediction service is ready, then shows the save-ok toast on the main dispatcher.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun PredictionSettingsViewModel.saveAndNotify(context: Context) {
    // Wait until the prediction service has finished initializing
    while (predictionServiceHolder.service?.isInitialized() != true) {
        // A null service counts as not ready, so polling continues every half second.
        delay(500L)
    }
    withContext(Dispatchers.Main) { showSaveOk(context) }
}
