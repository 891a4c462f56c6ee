/*
 * Validates a slash-separated list of image extensions by stripping every slash and each known
 * extension name (png, jpeg, jpg, bmp) and requiring that nothing remains. Blank input and a
 * leading or trailing slash are rejected first, and each rejection except blank input is logged
 * with the offending text.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun imageExtensionPriorityValidator(fileText: String): ValidationResult {
    return try {
        if (fileText.isBlank()) {
            ValidationResult.error(R.string.validation_error)
        } else if (fileText.startsWith("/") || fileText.endsWith("/")) {
            LoggerApp.error("ValidatorSettings", "error check validation imageExtensionPriority. $fileText")
            ValidationResult.error(R.string.validation_error)
        } else {
            // Whatever remains after removing separators and known extensions is invalid
            var remainingText: String = fileText.lowercase()
            remainingText = remainingText.trim()
            // Slashes go before the names are removed, so empty segments and duplicates, as in
            // "png//png", still leave nothing and pass.
            remainingText = remainingText.replace("/", "")
            remainingText =
                remainingText.replace("png", "")
            remainingText =
                remainingText.replace("jpeg", "")
            remainingText =
                remainingText.replace("jpg", "")
            remainingText =
                remainingText.replace("bmp", "")
            // Example: "PNG/gif" becomes "pnggif", then "gif", which is logged and rejected.
            if (remainingText.isNotEmpty()) {
                LoggerApp.error(
                    "ValidatorSettings",
                    "error check validation imageExtensionPriority. Unknown symbols: '$remainingText'"
                )
                ValidationResult.error(R.string.validation_error)
            } else {
                ValidationResult.success()
            }
        }
    } catch (ex: Exception) {
        LoggerApp.error("ValidatorSettings", "error check validation imageExtensionPriority $fileText", ex)
        ValidationResult.error(R.string.validation_error)
    }
}
