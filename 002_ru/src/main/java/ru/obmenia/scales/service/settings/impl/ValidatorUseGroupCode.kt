/*
 * Parses a settings string as an integer and passes it to UsingGroupCode.getFrom; any exception is
 * logged and yields a validation error.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.msp.UsingGroupCode
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private suspend fun validatorUseGroupCode(s: String): ValidationResult {
    try {
        // The result is discarded; only whether this throws decides the outcome.
        UsingGroupCode.getFrom(s.toInt())
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "error check using group code", e)
        return ValidationResult.error(R.string.validation_error)
    }
    return ValidationResult.success()
}
