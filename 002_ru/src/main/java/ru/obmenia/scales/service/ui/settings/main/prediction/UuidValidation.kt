/*
 * Reports success when UUID.fromString accepts the text and a validation error when it throws, so
 * malformed input never propagates an exception to the caller.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validateUuid(value: String): ValidationResult = try {
    val uuid = UUID.fromString(value)
    if (uuid !== null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
} catch (_: Exception) {
    ValidationResult.error(R.string.validation_error)
}
