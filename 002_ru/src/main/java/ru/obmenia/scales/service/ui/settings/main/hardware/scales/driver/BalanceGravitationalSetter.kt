/*
 * Stores a typed gravitational value on balance scale settings, but only when the text parses as
 * an integer.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings

internal class BalanceGravitationalSetter(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // Text like "9.8" or blank input leaves the old value unchanged. If the settings are not
        // BalanceSettings, the cast throws.
        if (newValue.toIntOrNull() != null) {
            (scaleSettings as BalanceSettings).gravitational = newValue.toInt()
        }
    }
}
