package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

// Stores the new maximum weight only when the entered text is a valid number
internal fun onMaxWeightChange(scaleSettings: BaseSettingsScales, newValue: String) {
    // Empty or half-typed text such as "-" keeps the previously stored maximum.
    if (newValue.toDoubleOrNull() != null) {
        scaleSettings.maxWeight = newValue.toDouble()
    }
}
