/*
 * Returns success when the text parses as a Double and otherwise returns a validation_error
 * result.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validateDecimalInputCopy(value: String): ValidationResult {
    // Empty text and comma-separated decimals give null here, so they produce the error.
    return if (value.toDoubleOrNull() == null) {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
}
