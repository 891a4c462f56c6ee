/*
 * Decides whether to open the VisionAI settings screen from the prediction settings view. It
 * navigates only when the saved and current prediction types are both RETAIL_BOOT, prediction is
 * on in both the saved settings and the switch, and the service's device reports it is
 * initialized. Otherwise a toast gives the reason and the view is set enabled again.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.view.View

import androidx.navigation.findNavController

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.util.extensions.toast

suspend fun generateListSettingsByPredictionTypeCheck(
    model: PredictionSettingsViewModel,
    viewCurrent: View
) {
    val predictionSettings = model.predictionSettingsManager.getPredictionSettings()

    val typeAllowed = PredictionServiceType.RETAIL_BOOT;
    if (predictionSettings.type == typeAllowed &&
        model.currentPredictionSettings.type == typeAllowed && model.predictionSettingsManager.getPredictionIsOn() && model.switchPredictionOn.checked
    ) {
        // A service that is not a VisionAIPredictionService, or that has no device, counts as not
        // initialized.
        val isInit = (model.predictionServiceHolder.service as? VisionAIPredictionService)?.device?.isInit ?: false

        if (isInit){
            viewCurrent.findNavController().navigate(R.id.action_PredictionFragment_to_VisionAISettings)
        } else {
            viewCurrent.context.toast(R.string.retail_bot_camera_is_not_initilized)
            viewCurrent.isEnabled = true
        }
    } else {
        viewCurrent.context.toast(R.string.current_prediction_service_is_not_retail_bot)
        viewCurrent.isEnabled = true
    }
}
