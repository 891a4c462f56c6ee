/*
 * Stores the typed reset-to-zero timeout as an Int on any scale settings. Text that does not parse
 * as an integer is ignored.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

internal class ResetToZeroTimeoutSetter(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        if (newValue.toIntOrNull() != null) {
            scaleSettings.timeoutForResetToZero = newValue.toInt()
        }
    }
}
