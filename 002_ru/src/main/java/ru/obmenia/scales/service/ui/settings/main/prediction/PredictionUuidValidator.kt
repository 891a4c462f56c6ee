/*
 * Accepts a string only when UUID.fromString parses it. Any exception it throws becomes the
 * validation error result.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

class PredictionUuidValidator : suspend (String) -> ValidationResult {
    override suspend fun invoke(value: String): ValidationResult =
        try {
            val checked = UUID.fromString(value)
            if (checked != null) {
                ValidationResult.success()
            } else {
                ValidationResult.error(R.string.validation_error)
            }
        } catch (e: Exception) {
            ValidationResult.error(R.string.validation_error)
        }
}
