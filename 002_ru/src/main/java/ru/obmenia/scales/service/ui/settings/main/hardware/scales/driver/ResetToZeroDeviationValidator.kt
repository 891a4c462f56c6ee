/*
 * Validates the reset-to-zero deviation text, which passes only if it parses as an Int.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class ResetToZeroDeviationValidator : suspend (String) -> ValidationResult {
    override suspend operator fun invoke(input: String): ValidationResult {
        // For example, "250" and "-1" pass, while "", "0.25" and out-of-range numbers return the
        // error.
        return if (input.toIntOrNull() == null) ValidationResult.error(R.string.validation_error) else ValidationResult.success()
    }
}
