package ru.obmenia.scales.service.main.packing

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.service.hardware.scales.base.WeighingState

/**
 * Reacts to scale state changes. Autoprint fires on WEIGHTED, and an EMPTY platform clears the
 * last prediction.
 */
internal class WeightStateObserver(
    private val mode: WeighingMode
) : Observer<WeighingState> {
    override fun onChanged(state: WeighingState?) {
        when {
            (state == WeighingState.WEIGHTED && mode.autoprint) -> {
                CustomCoroutineScope().launch {
                    mode.printLabelWithTimeout(
                        weight = mode.scalesHolderImpl?.getWeightAndTare()?.weight ?: 0.0,
                        tare = mode.scalesHolderImpl?.getWeightAndTare()?.tare ?: 0.0,
                        timeout = 3000L
                    )
                }
            }
        }
        // This check sits outside the autoprint branch, so the prediction is cleared even when
        // autoprint is off.
        if (state == WeighingState.EMPTY) {
            mode.mLastPrediction = null
        }
    }
}
