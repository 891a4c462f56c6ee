/*
 * Saves the prediction on/off flag and then the current settings through the view model's settings
 * manager, and then records both as the view model's saved values.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import ru.obmenia.scales.common.LoggerApp

/**
 * Сохранить
 */
suspend fun saveAction(viewModel: PredictionSettingsViewModel, isOn: Boolean) {
    LoggerApp.debug("PredictionViewModel", "save prediction settings")
    val predictionSettingsManager = viewModel.predictionSettingsManager
    predictionSettingsManager.setPredictionIsOn(isOn)
    LoggerApp.debug("PredictionViewModel", "saved prediction is on: $isOn")
    predictionSettingsManager.setPredictionSettings(viewModel.currentPredictionSettings)
    LoggerApp.debug("PredictionViewModel", "saved prediction settings ${viewModel.currentPredictionSettings}")
    // The saved values are updated only after both manager calls return without throwing.
    viewModel.databasePredictionSettings = viewModel.copySettings(viewModel.currentPredictionSettings)
    viewModel.savedPredictionIsOn = isOn
}
