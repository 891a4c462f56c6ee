/*
 * Reruns the view model's generateListSettings to rebuild the settings list.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

suspend fun generateListSettingsAgain(model: PredictionSettingsViewModel) {
    model.generateListSettings()
}
