/*
 * Accepts a settings string only when it parses to an integer from 1 to 10 inclusive, returning
 * success or an error result carrying a string resource.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorFrom1To10Number(value: String): ValidationResult {
    return try {
        value.toInt().let { number ->
            if ((number in 1..10)) {
                ValidationResult.success()
            } else {
                ValidationResult.error(R.string.validation_error)
            }
        }
    } catch (e: Throwable) {
        // Text that is not a whole integer, such as "abc", "1.5" or an empty string, makes toInt
        // throw and ends here.
        LoggerApp.error("ValidatorSettings", "error check calibration count")
        ValidationResult.error(R.string.error_converting_to_positive_int)
    }
}
