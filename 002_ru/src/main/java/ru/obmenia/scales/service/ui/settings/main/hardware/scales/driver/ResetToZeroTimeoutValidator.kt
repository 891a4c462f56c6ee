/*
 * Validates the reset-to-zero timeout text, which passes only if it parses as an Int.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class ResetToZeroTimeoutValidator : suspend (String) -> ValidationResult {
    override suspend operator fun invoke(input: String): ValidationResult {
        // For example, "30" and "-5" pass, while "", "2.5" and numbers beyond the Int range return
        // the error.
        return if (input.toIntOrNull() == null) ValidationResult.error(R.string.validation_error) else ValidationResult.success()
    }
}
