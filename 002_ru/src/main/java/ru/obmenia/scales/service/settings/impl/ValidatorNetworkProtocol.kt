/*
 * Accepts a network protocol setting only when its text is the exact name of a NetworkProtocolType
 * constant.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorNetworkProtocol(value: String): ValidationResult {
    return try {
        // Enum valueOf compares the name with case, so a lowercase or unknown name throws
        // IllegalArgumentException and is reported as an error.
        NetworkProtocolType.valueOf(value)
        ValidationResult.success()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check network protocol", e)
        ValidationResult.error(R.string.protocol)
    }
}
