/*
 * Saves the prediction settings. With the switch on, it pushes the current settings to the
 * prediction service holder, stores them locally as enabled and reports success or failure on the
 * main thread. With the switch off, it destroys the service and stores them as disabled. A busy
 * flag stops overlapping runs, and every item's view is refreshed afterwards.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp

internal suspend fun PredictionSettingsViewModel.savePrediction(context: Context) {
    // A call made while a save is still running returns at once and does nothing.
    if (initializationIsRunning) {
        return
    }

    initializationIsRunning = true

    try {
        LoggerApp.debug("PredictionViewModel", "start save prediction in scope")
        val saveLocalSettings = createSaveAction(this)

        if (switchPredictionOn.checked) {
            // Failures from the update or the local save are logged and shown through
            // onSaveFailed, so they do not reach the caller.
            try {
                initProgressDialog(context)
                val ps = currentPredictionSettings

                predictionServiceHolder.update(ps)

                saveLocalSettings(true)

                withContext(Dispatchers.Main) {
                    onSaveSucceeded(context)
                }
            } catch (ex: Exception) {
                LoggerApp.log(ex, "PredictionViewModel")

                withContext(Dispatchers.Main) {
                    onSaveFailed(context)
                }
            }
        } else {
            predictionServiceHolder.destroy()

            saveLocalSettings(false)

            withContext(Dispatchers.Main) {
                onSaveFinished(context)
            }
        }

        // Runs after either branch, so the items show the new on or off state.
        items?.forEach { c ->
            c.updateView()
        }
    } finally {
        // Reset in finally so that an exception, such as one from the switch-off branch, which is
        // not caught here, cannot leave later saves blocked.
        initializationIsRunning = false
    }
}
