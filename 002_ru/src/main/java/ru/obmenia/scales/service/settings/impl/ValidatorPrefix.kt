/*
 * Validates a prefix typed as text, accepting integers from 0 to 99.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorPrefix(text: String): ValidationResult {
    return try {
        val code = text.toInt()
        // Zero is allowed and 100 is not, so "00" and "99" pass.
        if (code >= 0 && code < 100) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error)
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "Error check prefix barcode type", e)
        ValidationResult.error(R.string.validation_error)
    }
}
