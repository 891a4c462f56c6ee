/*
 * Mutable settings bundle: an on flag, two save flags, and a statistic config.
 */
package ru.obmenia.scales.service.main.predict.model

import ru.obmenia.scales.libPredictionDatabase.PredictionStatisticConfig

/**
 * Only predictionStatisticConfig has no default, so every construction must pass it.
 */
data class PredictionStatisticSettings(
    var isOn:Boolean = true,
    var savePicture:Boolean = false,
    var saveStatisticInFiles:Boolean = false,
    var predictionStatisticConfig:PredictionStatisticConfig
)
