/*
 * Guards navigation to the RalbeVio settings screen behind a chain of checks run in the view
 * model's scope. It shows a toast and stops at the first check that fails.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.view.View

import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController

import kotlinx.coroutines.launch

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPredictionService
import ru.obmenia.scales.service.util.extensions.toast

private class RalbeVioSettingsClickListener(
    private val model: PredictionSettingsViewModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        model.viewModelScope.launch {
            // Both the stored settings and the settings being edited must be RETAIL_BOOT, so a
            // type that has been selected but not saved is also turned away.
            if (model.predictionSettingsManager.getPredictionSettings().type != PredictionServiceType.RETAIL_BOOT || model.currentPredictionSettings.type != PredictionServiceType.RETAIL_BOOT) {
                view.context.toast(R.string.current_prediction_service_is_not_retail_bot)
                return@launch
            }

            // Prediction must be on both in the stored state and on the on-screen switch; failing
            // either shows the same message as the type check.
            val isOn = model.predictionSettingsManager.getPredictionIsOn()

            if (!isOn || !model.switchPredictionOn.checked) {
                view.context.toast(R.string.current_prediction_service_is_not_retail_bot)
                return@launch
            }

            // The safe cast yields null when the active service is another type, so it shares the
            // branch with an uninitialised device.
            val device = (model.predictionServiceHolder.service as? RalbeVioPredictionService)?.device
            if (device == null || !device.isInit()) {
                view.context.toast(R.string.retail_bot_camera_is_not_initilized)
                return@launch
            }

            view.findNavController().navigate(R.id.action_PredictionFragment_to_RalbeVioSettings)
        }
    }
}
