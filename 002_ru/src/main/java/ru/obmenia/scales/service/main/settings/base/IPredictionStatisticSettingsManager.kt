/*
 * Suspending read and write of the prediction statistics configuration, exchanged as one
 * PredictionStatisticSettings object.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings

interface IPredictionStatisticSettingsManager {
	suspend fun getPredictionStatisticConfig(): PredictionStatisticSettings
	suspend fun setPredictionStatisticConfig(config: PredictionStatisticSettings)
}
