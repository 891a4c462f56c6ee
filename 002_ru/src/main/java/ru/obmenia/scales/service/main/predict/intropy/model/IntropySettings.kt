/*
 * Holds the service URL, scale identifier and shared prediction flags for this backend, always
 * reporting the INTROPY service type.
 */
package ru.obmenia.scales.service.main.predict.intropy.model

import java.util.UUID

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

data class IntropySettings(
    val url: String,
    val scaleId: String,
    override var learningModeEnabled: Boolean = true,
    override var usePreTrainedProducts: Boolean? = false,
    override var predictOnlyByStabilizing: Boolean? = false,
    override var numberOfDaysOfStoringBackups: Int? = null
) : IBasePredictionSettings {

    override val type = PredictionServiceType.INTROPY

    companion object {
        /**
         * The default has an empty URL and a fresh random UUID as scale id, so every call yields a
         * different id.
         */
        fun getDefault(): IntropySettings {
            val cashBoxId = UUID.randomUUID().toString()
            return IntropySettings(url = "", scaleId = cashBoxId)
        }
    }
}
