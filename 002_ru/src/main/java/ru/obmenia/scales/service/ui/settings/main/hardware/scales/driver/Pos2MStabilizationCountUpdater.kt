/*
 * Applies text to the Pos2M settings' count of consecutive weighings needed for stabilization and
 * ignores text that is not an Int.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings

/**
 * Обновление количества последовательных взвешиваний для успешной стабилизации
 */
private class Pos2MStabilizationCountUpdater(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // Invalid text leaves the old count unchanged, and a settings object that is not
        // Pos2MScalesSettings makes the cast throw ClassCastException.
        if (newValue.toIntOrNull() != null) {
            (scaleSettings as Pos2MScalesSettings).countOfConsecutiveWeighingsForStabilization = newValue.toInt()
        }
    }
}
