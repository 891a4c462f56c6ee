/*
 * Accepts text only when the toBooleanOrNull extension yields a value; a null result returns a
 * validation error early.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

internal fun validatorParsToBoolean(text: String): ValidationResult {
    text.toBooleanOrNull() ?: return ValidationResult.error(R.string.validation_error)
    return ValidationResult.success()
}
