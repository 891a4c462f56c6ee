/*
 * Accepts interval text only when it parses as a Long greater than zero.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validateWatcherInterval(value: String): ValidationResult {
    // Null for blank, non-numeric or out-of-Long-range text, while "0" parses but fails the check
    // below.
    val number = value.toLongOrNull()

    if (number == null) {
        return ValidationResult.error(R.string.cannot_parse_to_number)
    }
    if (number > 0) {
        return ValidationResult.success()
    }

    return ValidationResult.error(R.string.interval_must_be_a_positive_number)
}
