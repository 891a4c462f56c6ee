/*
 * Saves the edited prediction statistic settings through the manager, keeps a copy as the stored
 * baseline, reloads the saver, and shows a success or error toast on the main thread.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal suspend fun PredictionStatisticSettingsViewModel.save(context: Context) {
    try {
        val settings = currentPredictionStatisticSettings
        predictionStatisticManager.setPredictionStatisticConfig(settings)
        databasePredictionStatisticSettings = currentPredictionStatisticSettings.copy()

        // Runs after the config is written, so if it throws, the new config stays set but the
        // error toast is shown.
        predictionStatisticSaver.loadSettings()

        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                R.string.save_ok,
                Toast.LENGTH_SHORT
            ).show()
        }

    } catch (e: Exception) {
        LoggerApp.log(e, "PredictionStatisticSettingsViewModel")
        withContext(Dispatchers.Main) {
            context.toast(R.string.error_save)
        }
    }
    // Runs after success or failure; if items is null, nothing is refreshed.
    items?.forEach { i ->
        i.updateView()
    }
}
