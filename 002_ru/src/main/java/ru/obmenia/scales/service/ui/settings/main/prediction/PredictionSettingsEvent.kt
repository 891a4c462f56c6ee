/*
 * Defines the only two events, which start or stop a weighing session.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

sealed class PredictionSettingsEvent {
    object StartWeighingSession: PredictionSettingsEvent()
    object StopWeighingSession: PredictionSettingsEvent()
}
