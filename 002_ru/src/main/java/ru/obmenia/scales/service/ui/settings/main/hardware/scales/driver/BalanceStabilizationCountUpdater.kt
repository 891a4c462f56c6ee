/*
 * Stores parsed integer text as the balance settings' count of consecutive weighings for
 * stabilization.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings

/**
 * Обновление количества последовательных взвешиваний для успешной стабилизации
 */
private class BalanceStabilizationCountUpdater(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // Unparsable text is ignored and the count keeps its value, and scaleSettings must be
        // BalanceSettings or the cast throws.
        if (newValue.toIntOrNull() != null) {
            (scaleSettings as BalanceSettings).countOfConsecutiveWeighingsForStabilization = newValue.toInt()
        }
    }
}
