package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorWatcherInterval(it: String): ValidationResult =
    try {
        // Any Long passes, including zero and negatives; "" or "1.5" gets the not-a-number error
        // without throwing.
        if (it.toLongOrNull() != null) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error_not_a_number)
        }
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "error checking barcode interval number", e)
        ValidationResult.error(R.string.validation_error)
    }
