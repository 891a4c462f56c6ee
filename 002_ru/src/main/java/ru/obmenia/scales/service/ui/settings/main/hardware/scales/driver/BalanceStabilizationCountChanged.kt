/*
 * Saves typed text as the balance stabilization count, but only when it parses as an Int; any
 * other text is ignored and the old count stays.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings

internal class BalanceStabilizationCountChanged(private val scaleSettings: BaseSettingsScales) : (String) -> Unit {
    override fun invoke(value: String) {
        // Text like "12" is stored as 12. Empty, decimal or too-large text gives null. The cast
        // throws unless the settings object is a BalanceSettings.
        if (value.toIntOrNull() != null) {
            (scaleSettings as BalanceSettings).countOfConsecutiveWeighingsForStabilization = value.toInt()
        }
    }
}
