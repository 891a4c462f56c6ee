package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts a line spacing multiplier only when the text parses to a double from 0.0 to 2.0
 * inclusive.
 */
internal suspend fun validatorLineSpacingMultiplier(value: String): ValidationResult {
    return try {
        val parsedDouble = value.toDouble()
        // "0" and "2.0" pass, "2.01" fails; "NaN" parses but is outside the range and is rejected.
        if (parsedDouble in 0.0..2.0)
            return ValidationResult.success()
        else
            ValidationResult.error(R.string.line_spacing_should_be_from_0_to_2)
    } catch (ex: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check number [0,2]")
        // A parse failure gives the same message as an out-of-range value.
        ValidationResult.error(R.string.line_spacing_should_be_from_0_to_2)
    }
}
