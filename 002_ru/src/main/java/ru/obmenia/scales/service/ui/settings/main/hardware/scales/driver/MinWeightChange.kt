package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

// Stores the new minimum weight only when the entered text is a valid number
internal fun onMinWeightChange(scaleSettings: BaseSettingsScales, newValue: String) {
    // Empty or half-typed text such as "-" keeps the previously stored minimum.
    if (newValue.toDoubleOrNull() != null) {
        scaleSettings.minWeight = newValue.toDouble()
    }
}
