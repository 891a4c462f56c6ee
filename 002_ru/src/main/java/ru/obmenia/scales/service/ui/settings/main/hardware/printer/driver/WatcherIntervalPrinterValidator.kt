/*
 * Checks an interval string for the printer watcher and succeeds only for a whole number from 1 to
 * Long.MAX_VALUE.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Validate interval string. Interval must be a positive number
 */
internal class WatcherIntervalPrinterValidator : suspend (String) -> ValidationResult {
    override suspend fun invoke(interval: String): ValidationResult {
        // Only the success branch returns early; "x1" falls to the null branch and "0" to the else
        // branch, and each builds an error below.
        val message = when (interval.toLongOrNull()) {
            null -> R.string.cannot_parse_to_number
            in 1..Long.MAX_VALUE -> return ValidationResult.success()
            else -> R.string.interval_must_be_a_positive_number
        }
        return ValidationResult.error(message)
    }
}
