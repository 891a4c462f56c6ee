/*
 * Validates a network port given as text, which must parse as an Int in 1 to 65535.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorPort(text: String): ValidationResult {
    val port = try {
        text.toInt()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check number [1,65535]", e)
        return ValidationResult.error(R.string.port_validation_error)
    }
    // Parse failures and out-of-range values such as "0" share the same port error message.
    if (port !in 1..65535) {
        return ValidationResult.error(R.string.port_validation_error)
    }
    return ValidationResult.success()
}
