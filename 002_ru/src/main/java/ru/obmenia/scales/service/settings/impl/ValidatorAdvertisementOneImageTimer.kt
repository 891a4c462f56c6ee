package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts whole numbers from 1 to 999 inclusive, reporting both out-of-range values and unparsable
 * text with the same validation_error.
 */
internal suspend fun validatorAdvertisementOneImageTimer(value: String): ValidationResult {
    return try {
        // toInt throws for text such as "", "1.5" or " 5", which the catch maps to
        // validation_error.
        val number = value.toInt()
        if (number in 1..999) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error)
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check advertisements path", e)
        ValidationResult.error(R.string.validation_error)
    }
}
