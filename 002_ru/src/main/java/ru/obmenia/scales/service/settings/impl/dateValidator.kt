/*
 * Validates a date pattern setting: it must contain a year, day or month letter run and must
 * format the current date without throwing; any exception is logged and gives a validation error.
 */
package ru.obmenia.scales.service.settings.impl

import java.text.SimpleDateFormat
import java.util.Date
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun dateValidator(pattern: String): ValidationResult {
    return try {
        // So "dd.MM.yyyy" passes this check, while "HH:mm" fails it.
        if (Regex("(y{2}|y{4}|d{1,2}|M{1,4})").containsMatchIn(pattern)) {
            // Formatting the current date throws if the pattern is invalid
            SimpleDateFormat(pattern).format(Date())
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error)
        }
    } catch (ex: Exception) {
        LoggerApp.error("ValidatorSettings", "error check validation date time", ex)
        ValidationResult.error(R.string.validation_error)
    }
}
