/*
 * Checks a settings text by parsing it as an Int and looking it up as a NetworkRebootType code.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebootType
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorNetworkRebootType(text: String): ValidationResult {
    return try {
        // The lookup result is discarded, so only an exception from parsing or the lookup leads to
        // the error branch.
        NetworkRebootType.getByCode(text.toInt())
        ValidationResult.success()
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "incorrect network reboot type: $text", e)
        ValidationResult.error(R.string.validation_error)
    }
}
