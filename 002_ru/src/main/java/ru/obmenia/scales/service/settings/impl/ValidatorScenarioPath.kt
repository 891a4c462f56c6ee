/*
 * Checks that the text names an existing entry under Constants.APP_SCENARIOS_PATH that holds a
 * home.json entry; every failure gives the same validation error.
 */
package ru.obmenia.scales.service.settings.impl

import java.io.File
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorScenarioPath(text: String): ValidationResult {
    return try {
        val file = File(Constants.APP_SCENARIOS_PATH, text)
        if (!file.exists()) {
            return ValidationResult.error(R.string.validation_error)
        }
        // Only existence is checked, so home.json is not read and could even be a directory.
        val homeFile = File(file, "home.json")
        if (!homeFile.exists()) {
            return ValidationResult.error(R.string.validation_error)
        }
        ValidationResult.success()
    } catch (e: Throwable) {
        LoggerApp.error("ValidatorSettings", "error check scenario path", e)
        ValidationResult.error(R.string.validation_error)
    }
}
