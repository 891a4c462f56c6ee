/*
 * Stores the typed reset-to-zero timeout in the scale settings only when it parses as an Int. Any
 * other text keeps the previous value.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

internal class ResetToZeroTimeoutListener(private val scaleSettings: BaseSettingsScales) : Function1<String, Unit> {
    override operator fun invoke(newValue: String) {
        if (newValue.toIntOrNull() != null)
            scaleSettings.timeoutForResetToZero = newValue.toInt()
    }
}
