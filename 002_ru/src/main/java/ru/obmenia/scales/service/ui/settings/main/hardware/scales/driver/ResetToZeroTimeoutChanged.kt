/*
 * Stores typed reset-to-zero timeout text as the same whole number, so "30" becomes 30; text that
 * does not parse as an Int is dropped.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

internal class ResetToZeroTimeoutChanged(private val scaleSettings: BaseSettingsScales) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value.toIntOrNull() != null) {
            scaleSettings.timeoutForResetToZero = value.toInt()
        }
    }
}
