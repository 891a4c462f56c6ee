/*
 * Holds the settings for the FAKE_ESCALE scales type and adds no values beyond those kept by
 * BaseSettingsScales. getDefault gives a 15.0 maximum, a zero minimum, a reset timeout of 9 and a
 * deviation of 0.009. clone copies those five base values into a new instance.
 */
package ru.obmenia.scales.service.main.settings.hardware.scales.impl

import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

class FakeEscaleSettings(
    maxWeight: Double,
    minWeight: Double,
    timeoutForResetToZero: Int,
    weightDeviationForResetToZero: Double,
    showAnyWeight: Boolean
) : BaseSettingsScales(
    ScalesType.FAKE_ESCALE,
    maxWeight,
    minWeight,
    timeoutForResetToZero,
    weightDeviationForResetToZero,
    showAnyWeight
) {

    companion object {
        fun getDefault(): FakeEscaleSettings {
            return FakeEscaleSettings(
                15.0,
                .0,
                9,
                0.009,
                false
            )
        }
    }

    /**
     * Returns the base text unchanged, since this class has no fields of its own.
     */
    override fun toString(): String {
        return super.toString()
    }

    override fun clone(): BaseSettingsScales {
        return FakeEscaleSettings(
            maxWeight,
            minWeight,
            timeoutForResetToZero,
            weightDeviationForResetToZero,
            showAnyWeight
        )
    }
}
