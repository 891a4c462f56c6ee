/*
 * Builds the prediction type list settings by delegating to the view model's generateListSettings.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

internal suspend fun PredictionSettingsViewModel.generatePredictionTypeListSettings() = generateListSettings()
