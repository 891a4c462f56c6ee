/*
 * Saves the prediction on/off flag and then the current settings through the manager, and only
 * after that makes the current state the saved baseline.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.ui.settings.items.base.BaseSimpleSettingHolder

suspend fun savePredictionState(viewModel: PredictionSettingsViewModel, isOn: Boolean) {
    LoggerApp.debug("PredictionViewModel", "save prediction settings")
    viewModel.predictionSettingsManager.setPredictionIsOn(isOn)
    LoggerApp.debug("PredictionViewModel", "saved prediction is on: $isOn")
    viewModel.predictionSettingsManager.setPredictionSettings(viewModel.currentPredictionSettings)
    LoggerApp.debug(
        "PredictionViewModel",
        "saved prediction settings ${viewModel.currentPredictionSettings}"
    )
    // Runs only after both manager writes return, so the baseline changes only when neither call
    // throws.
    viewModel.databasePredictionSettings = viewModel.copySettings(viewModel.currentPredictionSettings)
    (viewModel.switchPredictionOn as BaseSimpleSettingHolder).setSavedValueSetting(isOn.toString())
}
