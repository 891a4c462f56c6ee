/*
 * Stores a typed count of consecutive weighings needed for stabilization on balance scale
 * settings.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings

internal class BalanceStabilizationCountSetter(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // Only text that parses as an Int, such as "5", is written. Text like "5.0" or blank input
        // is silently dropped.
        if (newValue.toIntOrNull() != null) {
            (scaleSettings as BalanceSettings).countOfConsecutiveWeighingsForStabilization =
                newValue.toInt()
        }
    }
}
