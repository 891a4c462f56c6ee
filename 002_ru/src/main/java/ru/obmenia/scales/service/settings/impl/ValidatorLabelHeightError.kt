/*
 * Validates a label height error setting by requiring an integer from 0 to 104 inclusive, giving a
 * range error or a conversion error otherwise.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorLabelHeightError(value: String): ValidationResult {
    return try {
        value.toInt().let { number ->
            if ((number in 0..104)) {
                ValidationResult.success()
            } else {
                ValidationResult.error(R.string.label_height_error_must_be_in_range_0_to_104)
            }
        }
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check calibration count")
        ValidationResult.error(R.string.error_converting_to_positive_int)
    }
}
