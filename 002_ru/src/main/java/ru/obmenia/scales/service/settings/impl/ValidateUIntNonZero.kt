/*
 * Accepts a settings value only when it parses as an unsigned 32-bit integer other than zero.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validateUIntNonZero(value: String): ValidationResult {
    return try {
        // "0" gives validation_error, while "-1", "abc" or "4294967296" make toUInt throw and fall
        // through to the conversion message below.
        if (value.toUInt().equals(0u))
            ValidationResult.error(R.string.validation_error)
        else ValidationResult.success()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error convert to uint", e)
        ValidationResult.error(R.string.error_converting_to_int)
    }
}
