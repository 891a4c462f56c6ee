/*
 * Checks a typed out-of-paper waiting interval and returns either success or an error with a
 * message resource.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal object NoPaperIntervalValidator {

    /**
     * The interval must parse as a number and be at least 1.
     */
    fun validate(value: String): ValidationResult {
        val parsed = value.toLongOrNull()
        return when {
            parsed == null ->
                ValidationResult.error(R.string.cannot_parse_to_number)
            // Zero and negative values fail here, so "0" and "-5" are rejected and "5" passes.
            // Values such as "5.0", " 5" and "" have already failed the Long parse above.
            parsed <= 0L ->
                ValidationResult.error(R.string.interval_must_be_a_positive_number)
            else ->
                ValidationResult.success()
        }
    }
}
