/*
 * Stores the typed reset-to-zero deviation by dividing the parsed Int by 1000.0. For example,
 * "250" becomes 0.25, and non-integer text is ignored.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

internal class ResetToZeroDeviationListener(private val scaleSettings: BaseSettingsScales) : Function1<String, Unit> {
    override operator fun invoke(newValue: String) {
        if (newValue.toIntOrNull() != null)
            scaleSettings.weightDeviationForResetToZero = newValue.toInt() / 1000.0
    }
}
