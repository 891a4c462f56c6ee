/*
 * Checks the balance stabilization count text. It succeeds when the text parses as an Int and
 * otherwise returns an error with the validation_error string.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class BalanceStabilizationCountValidator : suspend (String) -> ValidationResult {
    override suspend fun invoke(value: String) =
        if (value.toIntOrNull() != null) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.validation_error)
        }
}
