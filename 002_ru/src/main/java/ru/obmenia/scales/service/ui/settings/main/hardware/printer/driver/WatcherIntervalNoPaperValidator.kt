/*
 * Checks an interval string for the out-of-paper watcher and succeeds only for a whole number from
 * 1 to Long.MAX_VALUE.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Validate interval string. Interval must be a positive number
 */
internal class WatcherIntervalNoPaperValidator : suspend (String) -> ValidationResult {
    override suspend fun invoke(interval: String): ValidationResult {
        // Text such as "abc", or digits beyond Long's range, parse to null and get the
        // cannot-parse message; "0" or "-5" get the positive-number message.
        val message = when (interval.toLongOrNull()) {
            null -> R.string.cannot_parse_to_number
            in 1..Long.MAX_VALUE -> return ValidationResult.success()
            else -> R.string.interval_must_be_a_positive_number
        }
        return ValidationResult.error(message)
    }
}
