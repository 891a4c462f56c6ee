package ru.obmenia.scales.service.main.predict.visionAI

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.base.IAccuracyValueSupportedSettings
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

/**
 * Every parameter has a default, so default is identical to RalbeVioSettings().
 */
data class RalbeVioSettings(
    val clientId: String? = "0000",
    val factoryName: String = "BLS",
    val productName: String = "BalanceR",
    val useWeight: Boolean? = true,
    override var numberOfDaysOfStoringBackups: Int? = 7,
    override var minAccuracyValue: Double = 0.0,
    override var usePreTrainedProducts: Boolean? = false,
    override var learningModeEnabled: Boolean = true,
    override var predictOnlyByStabilizing: Boolean? = false,
    /**
     * Base address of the REST API device on its USB network link; its API lies under "api/".
     */
    val deviceAddress: String = "http://172.22.0.6/",
) : IBasePredictionSettings, IAccuracyValueSupportedSettings {

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy.
     */
    override val type: PredictionServiceType = PredictionServiceType.RETAIL_BOOT

    companion object {
        val default: RalbeVioSettings
            get() = RalbeVioSettings()
    }
}
