/*
 * Provides a suspend validation function that returns a success result for every string.
 */
package ru.obmenia.scales.service.ui.settings.items.details.fragments

import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

// Default validator: accepts any text.
internal suspend fun validate(text: String): ValidationResult {
    return ValidationResult.success()
}
