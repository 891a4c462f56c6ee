/*
 * Accepts a language setting only when its text is an integer that Language.getByCode resolves;
 * the resolved language is not kept.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.Language
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorLanguage(value: String): ValidationResult {
    return try {
        // Lookup throws for an unknown language code
        value.toInt().let { Language.getByCode(it) }
        ValidationResult.success()
    } catch (e: Exception) {
        // Both a non-numeric string and an unknown code are reported with the same
        // validation_error.
        LoggerApp.error("ValidatorSettings", "error check language", e)
        ValidationResult.error(R.string.validation_error)
    }
}
