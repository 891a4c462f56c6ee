/*
 * Checks a date-time pattern string entered in settings, returning success only when it has a time
 * field and SimpleDateFormat can build and apply it.
 */
package ru.obmenia.scales.service.settings.impl

import java.text.SimpleDateFormat
import java.util.Date

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun timeValidator(value: String): ValidationResult {
    return try {
        // the pattern must contain at least one time field and be accepted by SimpleDateFormat
        if (value.contains("(H{1,2}|h{1,2}|m{1,2}|s{1,2}|S)".toRegex())) {
            // SimpleDateFormat throws IllegalArgumentException for a malformed pattern, for
            // example one with an unquoted unknown letter; the catch below turns that into
            // validation_error.
            val formatter = SimpleDateFormat(value)
            formatter.format(Date())
            ValidationResult.success()
        } else {
            // Example: "dd.MM.yyyy" lands here, because capital M is the month field and is not in
            // the regex.
            ValidationResult.error(R.string.validation_error)
        }
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "error check validation date time", e)
        ValidationResult.error(R.string.validation_error)
    }
}
