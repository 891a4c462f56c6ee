/*
 * Accepts a stabilization count if the text parses as an Int. Any Int passes, including 0 and
 * negatives.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class StabilizationCountValidator {

    suspend fun validate(newValue: String): ValidationResult {
        return if (newValue.toIntOrNull() != null) ValidationResult.success()
        else ValidationResult.error(R.string.validation_error)
    }
}
