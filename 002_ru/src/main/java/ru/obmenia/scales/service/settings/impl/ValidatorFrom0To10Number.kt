package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts whole numbers from 0 to 10 inclusive, giving a separate message when the text cannot be
 * parsed as an integer.
 */
internal suspend fun validatorFrom0To10Number(value: String): ValidationResult {
    return try {
        val number = value.toInt()
        // Negative numbers such as "-1" parse fine and get validation_error here, not the
        // positive-int conversion message.
        if (number in 0..10) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error)
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check calibration count")
        ValidationResult.error(R.string.error_converting_to_positive_int)
    }
}
