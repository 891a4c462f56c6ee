/*
 * Validates an offset typed as text, which must parse as an Int in -10 to 10 inclusive; unparsable
 * and out-of-range input get separate errors.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorOffset(text: String): ValidationResult {
    val number = try {
        text.toInt()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check number [-10,10]")
        return ValidationResult.error(R.string.error_converting_to_int)
    }
    // For example "-10" passes and "11" fails.
    if (number !in (-10..10)) {
        return ValidationResult.error(R.string.validation_error_offset_must_be_between_minus_10_to_10)
    }
    return ValidationResult.success()
}
