/*
 * Checks interval text by parsing it as a Long and rejecting values below one, returning a success
 * or an error result with a message resource.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class IntervalValidator {

    internal suspend operator fun invoke(value: String): ValidationResult {
        val interval = value.toLongOrNull()
        return when {
            interval == null -> ValidationResult.error(R.string.cannot_parse_to_number)
            // Zero and negatives fail here; text beyond the Long range already failed parsing
            // above.
            interval !in 1L..Long.MAX_VALUE -> ValidationResult.error(R.string.interval_must_be_a_positive_number)
            else -> ValidationResult.success()
        }
    }
}
