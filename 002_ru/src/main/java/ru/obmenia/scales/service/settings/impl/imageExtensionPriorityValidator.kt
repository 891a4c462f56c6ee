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
            var fileText2: String = fileText.lowercase()
            fileText2 = fileText2.trim()
            fileText2 = fileText2.replace("/", "")
            fileText2 =
                fileText2.replace("png", "")
            fileText2 =
                fileText2.replace("jpeg", "")
            fileText2 =
                fileText2.replace("jpg", "")
            fileText2 =
                fileText2.replace("bmp", "")
            if (fileText2.isNotEmpty()) {
                LoggerApp.error(
                    "ValidatorSettings",
                    "error check validation imageExtensionPriority. Unknown symbols: '$fileText2'"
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
