/*
 * Returns success when the text parses as an Int and otherwise returns a validation_error result.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validateIntegerInputCopy(value: String): ValidationResult {
    // Text like "12.5", "" or a value beyond Int range fails toIntOrNull and so is rejected.
    return if (value.toIntOrNull() == null) {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
}
