/*
 * Writes parsed decimal text into the settings' maxWeight and leaves it unchanged for unparsable
 * input.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

/**
 * Обновление максимального веса
 */
private class MaxWeightUpdater(
    private val scaleSettings: BaseSettingsScales
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        // Any value that parses, negative ones included, is stored as it is, for example "15"
        // becomes 15.0.
        if (newValue.toDoubleOrNull() != null) {
            scaleSettings.maxWeight = newValue.toDouble()
        }
    }
}
