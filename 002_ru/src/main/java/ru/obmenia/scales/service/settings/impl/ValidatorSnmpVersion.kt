/*
 * Validates a settings string as an integer from 1 to 3, returning success or an error result.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validatorSnmpVersion(s: String): ValidationResult {
    return try {
        s.toInt().let {
            // For example, "4" parses but fails this range check, while "abc" throws and is caught
            // below.
            if (!(1..3).contains(it)) {
                return ValidationResult.error(R.string.error_converting_to_int)
            }
            return ValidationResult.success()
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check number [1,65535]", e)
        return ValidationResult.error(R.string.error_converting_to_int)
    }
}
