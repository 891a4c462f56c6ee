/*
 * Stores the reset-to-zero weight deviation on any scale settings, skipping text that is not an
 * integer.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

internal class ResetToZeroWeightDeviationSetter(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // For example, "25" becomes 0.025, while "2.5" is rejected here.
        if (newValue.toIntOrNull() != null) {
            // Entered value is stored divided by 1000
            scaleSettings.weightDeviationForResetToZero = newValue.toInt() / 1000.0
        }
    }
}
