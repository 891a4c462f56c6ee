/*
 * Suspending access to prediction: an on/off flag and settings typed as the
 * IBasePredictionSettings interface, so any implementation of it can be passed.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

interface IPredictionSettingsManager {

    suspend fun getPredictionIsOn(): Boolean
    suspend fun getPredictionSettings(): IBasePredictionSettings
    suspend fun setPredictionIsOn(on: Boolean)
    suspend fun setPredictionSettings(settings: IBasePredictionSettings)

}
