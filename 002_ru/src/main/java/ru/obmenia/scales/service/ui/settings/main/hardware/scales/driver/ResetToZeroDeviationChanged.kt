/*
 * Stores typed deviation text for reset to zero divided by 1000.0, so "25" becomes 0.025; text
 * that is not an Int is ignored.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

internal class ResetToZeroDeviationChanged(private val scaleSettings: BaseSettingsScales) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value.toIntOrNull() != null) {
            // Dividing by 1000.0 avoids integer division, so "5" gives 0.005, not 0.
            scaleSettings.weightDeviationForResetToZero = value.toInt() / 1000.0
        }
    }
}
