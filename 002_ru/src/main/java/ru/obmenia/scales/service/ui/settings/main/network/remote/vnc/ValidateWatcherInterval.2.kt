package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private class ValidateWatcherInterval: suspend (String) -> ValidationResult {
    /**
     * Non-numeric or out-of-Long-range text gives the parse error; zero and negatives give the
     * positive-number error.
     */
    override suspend fun invoke(value: String): ValidationResult = value.toLongOrNull()?.let {
        if (it in 1..Long.MAX_VALUE)
            ValidationResult.success()
        else
            ValidationResult.error(R.string.interval_must_be_a_positive_number)
    } ?: ValidationResult.error(R.string.cannot_parse_to_number)
}
