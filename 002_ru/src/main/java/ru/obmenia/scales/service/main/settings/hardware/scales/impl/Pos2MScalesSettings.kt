/*
 * Holds the settings for the POS2_M scales type: the base values plus a mutable count of
 * consecutive weighings for stabilization. The default matches the fake scales' default except for
 * a reset timeout of 7, and it adds a count of 7. clone and toString both carry the extra count
 * along with the base values.
 */
package ru.obmenia.scales.service.main.settings.hardware.scales.impl

import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

class Pos2MScalesSettings(
    maxWeight: Double,
    minWeight: Double,
    timeoutForResetToZero: Int,
    weightDeviationForResetToZero: Double,
    var countOfConsecutiveWeighingsForStabilization: Int,
    showAnyWeight: Boolean
) : BaseSettingsScales(
    ScalesType.POS2_M,
    maxWeight,
    minWeight,
    timeoutForResetToZero,
    weightDeviationForResetToZero,
    showAnyWeight
) {

    companion object {
        fun getDefault(): Pos2MScalesSettings {
            return Pos2MScalesSettings(
                15.0,
                .0,
                7,
                0.009,
                7,
                false
            )
        }
    }

    /**
     * The count text is appended directly after whatever the base string ends with; no separator
     * is added here.
     */
    override fun toString(): String {
        return super.toString() +
                "count of consecutive weighings for stabilization = " +
                "$countOfConsecutiveWeighingsForStabilization"
    }

    override fun clone(): BaseSettingsScales {
        return Pos2MScalesSettings(
            maxWeight,
            minWeight,
            timeoutForResetToZero,
            weightDeviationForResetToZero,
            countOfConsecutiveWeighingsForStabilization,
            showAnyWeight
        )
    }
}
