/*
 * Accepts a reset-to-zero weight deviation only when the text parses as an Int, the same check the
 * setter applies. Otherwise it returns the generic validation error.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class ResetToZeroWeightDeviationValidator {

    suspend fun validate(newValue: String): ValidationResult {
        return if (newValue.toIntOrNull() != null) ValidationResult.success()
        else ValidationResult.error(R.string.validation_error)
    }
}
