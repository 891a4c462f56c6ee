package ru.obmenia.scales.service.main.predict.scalavision

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

/**
 * Settings of the ScalaVision prediction server: its address and access token.
 */
data class ScalaVisionSettings(
    val url: String,
    val token: String,
    override var learningModeEnabled: Boolean = true,
    override var usePreTrainedProducts: Boolean? = false,
    override var predictOnlyByStabilizing: Boolean? = false,
    override var numberOfDaysOfStoringBackups: Int? = null
) : IBasePredictionSettings {

    override val type = PredictionServiceType.SCALAVISION

    companion object {
        /** A new instance on each read; url and token stay empty until set. */
        val default: ScalaVisionSettings
            get() = ScalaVisionSettings(url = "", token = "")
    }
}
