/*
 * Declares a suspending factory that builds an IVisionAIDevice from prediction settings, returning
 * null when none is produced.
 */
package ru.obmenia.scales.service.main.predict.visionAI

import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

interface VisionAIDeviceFactory {
    /**
     * Accepts any IBasePredictionSettings, not only RalbeVioSettings.
     */
    suspend fun makeVisionAIDeviceModel(
        settings: IBasePredictionSettings?
    ): IVisionAIDevice?
}
