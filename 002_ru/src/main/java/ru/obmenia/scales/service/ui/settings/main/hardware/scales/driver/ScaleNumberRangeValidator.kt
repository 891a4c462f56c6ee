/*
 * Accepts a scale number only if it is an integer from 9740001 to 9859999 inclusive.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class ScaleNumberRangeValidator {

    suspend fun validate(newValue: String): ValidationResult {
        val valueInt = newValue.toIntOrNull()
        // "abc" fails the null check, and 9740000 or 9860000 fails the range.
        return if (valueInt != null && valueInt in 9740001..9859999) ValidationResult.success()
        else ValidationResult.error(R.string.validation_error)
    }
}
