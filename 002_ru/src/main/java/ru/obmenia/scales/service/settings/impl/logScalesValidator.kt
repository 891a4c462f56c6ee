/*
 * Validates the scales logging flag, accepting only the exact strings "true" and "false".
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun logScalesValidator(value: String): ValidationResult {
    // Any other text, such as "TRUE" or "1", gives the error result.
    return if (value != "true" && value != "false") {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
}
