/*
 * Holds the settings of the fake service, with type fixed to FAKE; default returns a new instance
 * each time, with learning mode on, both optional flags false and no backup retention period.
 */
package ru.obmenia.scales.service.main.predict.fake

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings

data class FakePredictionSettings(
    override var learningModeEnabled: Boolean = true,
    override var usePreTrainedProducts: Boolean? = false,
    override var predictOnlyByStabilizing: Boolean? = false,
    override var numberOfDaysOfStoringBackups: Int? = null,
) : IBasePredictionSettings {
    override val type: PredictionServiceType = PredictionServiceType.FAKE

    companion object {
        val default: FakePredictionSettings
            get() = FakePredictionSettings()
    }
}
