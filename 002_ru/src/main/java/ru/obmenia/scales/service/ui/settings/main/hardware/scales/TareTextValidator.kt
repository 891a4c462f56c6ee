/*
 * Accepts tare text only when it parses as a Double from zero to Double.MAX_VALUE, and otherwise
 * returns an error result with a message resource.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class TareTextValidator {

    internal suspend operator fun invoke(value: String): ValidationResult {
        val tare = value.toDoubleOrNull()
        return when {
            tare == null -> ValidationResult.error(R.string.cannot_parse_to_number)
            // NaN, infinity and negatives such as "-1" parse, but they fail this range check.
            tare !in 0.0..Double.MAX_VALUE -> ValidationResult.error(R.string.tare_must_positive_number)
            else -> ValidationResult.success()
        }
    }
}
