/*
 * Accepts a scale index only when the text parses as an Int from 0 to 90 inclusive; blank,
 * non-numeric or out-of-range input fails.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import kotlin.text.toIntOrNull
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

suspend fun validateScaleIndex(value: String): ValidationResult {
    val scaleIndex = value.toIntOrNull()
    return if (scaleIndex !== null && scaleIndex in 0..90) ValidationResult.success()
    else ValidationResult.error(R.string.validation_error)
}
