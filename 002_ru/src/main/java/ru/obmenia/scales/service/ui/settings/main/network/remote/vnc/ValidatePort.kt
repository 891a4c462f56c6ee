package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/** Check that port in valid values. Must be a number and be in 1...65535 **/
internal suspend fun validatePort(port: String): ValidationResult {
    return try {
        // Blank, decimal or beyond-Int text throws NumberFormatException and gets the same error
        // as 0 or 65536.
        val p = port.toInt()
        if (p in 1..65535) {
            ValidationResult.success()
        } else {
            ValidationResult.error(R.string.port_validation_error)
        }
    } catch (e: NumberFormatException) {
        ValidationResult.error(R.string.port_validation_error)
    }
}
