/*
 * Validates a scale number typed as text, which must parse as an Int and lie in 1 to 99 inclusive.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorNumberScales(text: String): ValidationResult {
    val number = try {
        text.toInt()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check number [0,255]")
        return ValidationResult.error(R.string.error_converting_to_int)
    }
    // Both ends are included, so "1" and "99" pass while "0" or "100" fail.
    if (number !in (1..99)) {
        return ValidationResult.error(R.string.number_scales_must_be_in_range_1_to_99)
    }
    return ValidationResult.success()
}
