/*
 * Shows a short toast on the application context when the shared prediction settings report that
 * prediction is off; otherwise it does nothing.
 */
package ru.obmenia.scales.service.aidl

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.service.R

class ApiServicePredictionCheck(private val impl: ApiServiceImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!impl.predictionSettings.getPredictionIsOn()) {
            Toast.makeText(impl.appContext, R.string.prediction_is_off, Toast.LENGTH_SHORT).show()
        }
    }
}
