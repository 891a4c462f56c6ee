package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

@Suppress("MagicNumber")
/**
 * Validates the manually entered gravitational acceleration value.
 *
 * @param value the manually entered value to validate
 * @return validation result indicating success or error
 */
fun validateManualTextField(value: String): ValidationResult {
    // Blank text, decimals such as "9.81" and numbers too large for Int all parse to null and are
    // rejected.
    val intValue = value.toIntOrNull()
    // Both bounds are inclusive: 9740001 and 9859999 pass, while 9740000 and 9860000 fail.
    return if (intValue == null || intValue !in 9740001..9859999) {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
}
