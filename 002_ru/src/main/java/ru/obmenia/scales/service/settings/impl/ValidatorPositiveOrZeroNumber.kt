/*
 * Accepts text that parses as an Int of zero or more; parse failures and negative numbers get
 * different error messages.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorPositiveOrZeroNumber(text: String): ValidationResult {
    val number = try {
        text.toInt()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check calibration count")
        return ValidationResult.error(R.string.error_converting_to_positive_int)
    }
    // "0" passes and "-1" is rejected, while values beyond Int range already fail in parsing.
    return if (number >= 0) ValidationResult.success() else ValidationResult.error(R.string.calibration_count_not_must_be_less_zero)
}
