/*
 * Accepts whole numbers from 1 to 99 inclusive, giving a different error for values out of range
 * than for text that is not an integer.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validator1to99(value: String): ValidationResult {
    return try {
        val number = value.toInt()
        if (number in 1..99) {
            ValidationResult.success()
        } else {
            // Example: "100" parses but fails the range check, so it gets the range message rather
            // than the conversion one.
            ValidationResult.error(R.string.value_must_be_in_range_1_to_99)
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check number [0,255]")
        ValidationResult.error(R.string.error_converting_to_int)
    }
}
