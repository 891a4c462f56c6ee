/*
 * Holds the settings for the VisionWay prediction backend, with shared prediction flags overridden
 * from IBasePredictionSettings and a fixed service type.
 */
package ru.obmenia.scales.service.main.predict.visionway.model

import java.util.UUID

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

data class VisionWaySettings(
    val url: String,
    val cashboxId: String,
    val barcodeStructureNumber: Int? = 1,
    override var learningModeEnabled: Boolean = true,
    override var usePreTrainedProducts: Boolean? = false,
    override var predictOnlyByStabilizing: Boolean? = false,
    override var numberOfDaysOfStoringBackups: Int? = null,
) : IBasePredictionSettings {
    /**
     * Declared in the class body rather than the constructor, so equals, hashCode, copy and
     * toString ignore it.
     */
    override val type: PredictionServiceType = PredictionServiceType.VISION_WAY

    companion object {
        fun getDefault(): VisionWaySettings {
            // Each call makes a fresh random cashboxId, so two defaults never compare equal; url
            // is left empty.
            return VisionWaySettings(
                url = "",
                cashboxId = UUID.randomUUID().toString()
            )
        }
    }
}
