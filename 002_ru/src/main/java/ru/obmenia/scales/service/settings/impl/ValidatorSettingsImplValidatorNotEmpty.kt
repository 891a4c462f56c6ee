package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Whitespace-only input such as "  " fails just like "".
 */
internal suspend fun validatorNotEmpty(it: String): ValidationResult =
    if (it.isNotBlank()) {
        ValidationResult.success()
    } else {
        ValidationResult.error(R.string.validation_error)
    }
