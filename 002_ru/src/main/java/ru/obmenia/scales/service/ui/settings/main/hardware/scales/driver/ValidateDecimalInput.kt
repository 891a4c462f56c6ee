/*
 * Checks that text parses as a Double and returns success or a validation_error result.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validateDecimalInput(value: String): ValidationResult {
    return if (value.toDoubleOrNull() == null) {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
}
