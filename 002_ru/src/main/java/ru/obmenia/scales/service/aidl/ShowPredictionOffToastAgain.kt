/*
 * Shows the same short prediction_is_off toast as ShowPredictionOffToast, using the same string,
 * duration and context.
 */
package ru.obmenia.scales.service.aidl

import android.widget.Toast
import ru.obmenia.scales.service.R

internal class ShowPredictionOffToastAgain(private val service: ApiServiceImpl) {
    suspend operator fun invoke() {
        Toast.makeText(
            service.appContext,
            R.string.prediction_is_off,
            Toast.LENGTH_SHORT,
        ).show()
    }
}
