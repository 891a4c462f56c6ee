/*
 * Checks that text parses as a Kotlin Int and returns success or a validation_error result.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validateIntegerInput(value: String): ValidationResult {
    // Blank, decimal or out-of-range text such as "2147483648" parses to null, which gives the
    // error.
    return if (value.toIntOrNull() == null) {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
}
