/*
 * When invoked, shows a short toast with the prediction_is_off string, using the service's
 * application context.
 */
package ru.obmenia.scales.service.aidl

import android.widget.Toast
import ru.obmenia.scales.service.R

internal class ShowPredictionOffToast(private val service: ApiServiceImpl) {
    suspend operator fun invoke() {
        Toast.makeText(
            service.appContext,
            R.string.prediction_is_off,
            Toast.LENGTH_SHORT,
        ).show()
    }
}
