package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorSnmpVersion(value: String): ValidationResult =
    try {
        val number = value.toInt()
        // Only 1, 2 or 3 pass; an out-of-range number gets the same error as a non-number.
        if (number in 1..3) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.error_converting_to_int)
        }
    } catch (e: Throwable) {
        // Reached when toInt() throws, e.g. for "", "v2" or a value outside Int range.
        LoggerApp.error("ValidatorSettings", "error check number [1,65535]", e)
        ValidationResult.error(R.string.error_converting_to_int)
    }
