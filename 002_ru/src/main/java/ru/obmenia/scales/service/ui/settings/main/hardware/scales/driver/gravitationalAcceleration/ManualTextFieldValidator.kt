/*
 * Checks text typed into the manual field: it passes only if it parses as an Int between MIN_VALUE
 * and MAX_VALUE inclusive.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class ManualTextFieldValidator {

    fun validate(value: String): ValidationResult {
        // Non-numeric text, blank text, or a number too large for an Int gives null here, so it
        // fails.
        val valueToValidate = value.toIntOrNull()
        return if (valueToValidate == null
            || valueToValidate < MIN_VALUE
            || valueToValidate > MAX_VALUE
        ) {
            ValidationResult.error(R.string.validation_error)
        } else {
            ValidationResult.success()
        }
    }

    companion object {

        private const val MIN_VALUE = 9_740_001
        private const val MAX_VALUE = 9_859_999
    }
}
