/*
 * Polls every 500 ms until the view model's prediction service exists and reports initialized. It
 * then hides the progress dialog and shows the save-ok toast on the main dispatcher.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SaveWhenServiceReady(
    private val viewModel: PredictionSettingsViewModel,
    private val context: Context
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Poll until the prediction service is available and initialized
        while (viewModel.predictionServiceHolder.service?.isInitialized() != true) {
            delay(500)
        }

        viewModel.hideProgressDialog()
        // withContext passes its scope to the function object as the receiver, so the toast is
        // built on the main thread.
        withContext(Dispatchers.Main, MainThreadSaveOkToast(context))
    }
}
