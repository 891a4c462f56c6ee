/*
 * Opens the Vision AI camera settings only when Retail Boot is both the saved and the current
 * prediction type, prediction is on in storage and on the switch, and the Vision AI device reports
 * it is initialized. Every other outcome shows a toast and re-enables the view that was passed in.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.view.View
import androidx.navigation.findNavController
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.util.extensions.toast

private suspend fun PredictionSettingsViewModel.checkRetailBootCamera(view: View) {
    val saved = predictionSettingsManager.getPredictionSettings()
    val isRetailBootSaved = saved.type == PredictionServiceType.RETAIL_BOOT
    // The stored type is compared with the in-memory selection, so switching to Retail Boot
    // without saving still fails the check.
    val isRetailBootValidated = currentPredictionSettings.type == PredictionServiceType.RETAIL_BOOT

    // The switch and the camera are only checked when Retail Boot is selected and prediction is on
    if (isRetailBootSaved && isRetailBootValidated &&
        predictionSettingsManager.getPredictionIsOn() && switchPredictionOn.checked
    ) {
        // Any other service class, a null service or a null device counts as not initialized.
        val cameraInitialized = (predictionServiceHolder.getService() as? VisionAIPredictionService)
            ?.device
            ?.isInit == true

        if (cameraInitialized) {
            view.findNavController().navigate(R.id.action_PredictionFragment_to_VisionAISettings)
            return
        }
        view.context.toast(R.string.retail_bot_camera_is_not_initilized)
        view.isEnabled = true
        return
    }

    view.context.toast(R.string.current_prediction_service_is_not_retail_bot)
    view.isEnabled = true
}
