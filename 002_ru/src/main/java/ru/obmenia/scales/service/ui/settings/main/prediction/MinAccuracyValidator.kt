/*
 * Accepts text only if it parses as a double in the range from 0.0 up to but not including 0.9.
 * Anything else returns the validation error result.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

class MinAccuracyValidator : suspend (String) -> ValidationResult {
    override suspend fun invoke(value: String): ValidationResult =
        if (value.toDoubleOrNull() == null) {
            ValidationResult.error(R.string.validation_error)
        } else if (value.toDouble() < 0.0 || value.toDouble() >= 0.9) {
            ValidationResult.error(R.string.validation_error)
        } else {
            ValidationResult.success()
        }
}
