/*
 * Accepts a scales model setting only when its text is an integer that ModelScales.getByCode
 * resolves, returning an error result otherwise.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorModelScales(value: String): ValidationResult {
    return try {
        // Lookup throws for an unknown model code
        value.toInt().let { ModelScales.getByCode(it) }
        ValidationResult.success()
    } catch (e: Exception) {
        // Non-numeric text and an unknown model code both end here.
        LoggerApp.error("ValidatorSettings", "error check model scales", e)
        ValidationResult.error(R.string.validation_error)
    }
}
