/*
 * Validates the watcher interval setting as a whole number that fits in a Long.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorWatcherInterval(value: String): ValidationResult {
    return try {
        // Signs are accepted, so "-5" passes, while "1.5", "" and values beyond the Long range get
        // the not-a-number error.
        if (value.toLongOrNull() != null) ValidationResult.success()
        else ValidationResult.error(R.string.validation_error_not_a_number)
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "error checking barcode interval number", e)
        ValidationResult.error(R.string.validation_error)
    }
}
