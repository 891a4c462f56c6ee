/*
 * Validates printer interval text, returning an error resource or success.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class PrinterIntervalValidator : suspend (String) -> ValidationResult {
    override suspend fun invoke(value: String): ValidationResult {
        // Null also covers text beyond Long's range, giving the parse error.
        val input = value.toLongOrNull() ?: return ValidationResult.error(R.string.cannot_parse_to_number)
        // The range holds every positive Long, so only zero and negatives, e.g. "0" or "-5", fail
        // here.
        if (input !in 1L..Long.MAX_VALUE) {
            return ValidationResult.error(R.string.interval_must_be_a_positive_number)
        }

        return ValidationResult.success()
    }
}
