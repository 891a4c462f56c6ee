/*
 * Accepts a settings string only when it parses to an integer from 1 to 9999999 inclusive; any
 * other text yields an error result.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorGS1NumberOrganization(value: String): ValidationResult {
    return try {
        // A number above Int.MAX_VALUE or with a fractional part fails toInt and goes to the catch
        // branch, not the range error.
        value.toInt().let { number ->
            if ((number in 1..9999999)) {
                ValidationResult.success()
            } else {
                ValidationResult.error(R.string.number_scales_must_be_in_range_1_to_99)
            }
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check number [0,9999999]")
        ValidationResult.error(R.string.error_converting_to_int)
    }
}
