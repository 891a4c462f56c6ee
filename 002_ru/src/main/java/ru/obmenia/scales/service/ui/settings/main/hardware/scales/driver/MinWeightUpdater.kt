/*
 * Writes parsed decimal text into the settings' minWeight and ignores input that does not parse.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

/**
 * Обновление минимального веса
 */
private class MinWeightUpdater(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // The text is parsed twice, once to check it and once to store it, so "0.04" is stored as
        // 0.04.
        if (newValue.toDoubleOrNull() != null) {
            scaleSettings.minWeight = newValue.toDouble()
        }
    }
}
