/*
 * Holds RalbeVio prediction settings with their defaults, exposed through the shared prediction
 * settings interfaces.
 */
package ru.obmenia.scales.service.main.predict.ralbevio

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.base.IAccuracyValueSupportedSettings
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

data class RalbeVioSettings(
    val clientId: String? = "0000",
    val factoryName: String = "BLS",
    val productName: String = "BalanceR",
    val useWeight: Boolean? = true,
    override var minAccuracyValue: Double = 0.0,
    override var usePreTrainedProducts: Boolean? = false,
    override var learningModeEnabled: Boolean = true,
    override var predictOnlyByStabilizing: Boolean? = false
) : IBasePredictionSettings, IAccuracyValueSupportedSettings {
    /**
     * Always RETAIL_BOOT, whatever the field values are.
     */
    override val type: PredictionServiceType
        get() = PredictionServiceType.RETAIL_BOOT

    companion object {
        /**
         * A getter, so each access builds a new instance; changing vars on one does not alter
         * later defaults.
         */
        val default get() = RalbeVioSettings()
    }
}
