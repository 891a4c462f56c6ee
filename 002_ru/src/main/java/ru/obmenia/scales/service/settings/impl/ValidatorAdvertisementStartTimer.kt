package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts whole numbers from 30 to 9999 inclusive; both failed parsing and values out of range
 * give validation_error.
 */
internal suspend fun validatorAdvertisementStartTimer(value: String): ValidationResult {
    return try {
        val number = value.toInt()
        // Example: "29" and "10000" are rejected while "30" and "9999" pass.
        if (number in 30..9999) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error)
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check advertisements path", e)
        ValidationResult.error(R.string.validation_error)
    }
}
