/*
 * Rejects a setting value that is empty or holds only whitespace.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorNotEmpty(value: String): ValidationResult {
    // For example, "  " fails and " a " passes.
    return if (value.isNotBlank()) ValidationResult.success()
    else ValidationResult.error(R.string.validation_error)
}
