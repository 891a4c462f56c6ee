/*
 * Accepts any text, returning success without looking at the input.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorNothing(text: String): ValidationResult {
    return ValidationResult.success()
}
