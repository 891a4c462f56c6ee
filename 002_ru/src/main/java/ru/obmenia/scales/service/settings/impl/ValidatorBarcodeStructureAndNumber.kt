package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts any value that parses as a signed 32-bit integer, with a dedicated not-a-number message
 * otherwise.
 */
internal suspend fun validatorBarcodeStructureAndNumber(value: String): ValidationResult {
    return try {
		// toIntOrNull returns null instead of throwing, so "", "12a" and "3000000000" all become
		// validation_error_not_a_number.
		val isValid = value.toIntOrNull() != null
		
        if (isValid) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error_not_a_number)
        }
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "error checking barcode structure and number", e)
        ValidationResult.error(R.string.validation_error)
    }
}
