/*
 * Checks a field holds a UUID string; any exception from UUID.fromString becomes the same
 * validation error, so callers only ever receive a result.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validateUuidField(value: String): ValidationResult = try {
    val uuid = UUID.fromString(value)
    if (uuid !== null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
} catch (_: Exception) {
    ValidationResult.error(R.string.validation_error)
}
