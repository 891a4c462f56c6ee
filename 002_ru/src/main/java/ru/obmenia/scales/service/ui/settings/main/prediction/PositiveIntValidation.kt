/*
 * Accepts only text that parses as an Int above zero, so "5" passes while "0" and "abc" fail.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import kotlin.text.toIntOrNull
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

suspend fun validatePositiveInt(value: String): ValidationResult =
    if (value.toIntOrNull() != null && Integer.parseInt(value) > 0) {
        ValidationResult.success()
    } else {
        ValidationResult.error(R.string.validation_error)
    }
