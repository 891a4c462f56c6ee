package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts ports 1..65535. For example, "0", "70000", "abc" and "" all get the same error.
 */
suspend fun validatePort(input: String): ValidationResult {
    return try {
        val port = input.toInt()
        if (port in 1..65535) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.port_validation_error)
        }
    } catch (e: NumberFormatException) {
        ValidationResult.error(R.string.port_validation_error)
    }
}
