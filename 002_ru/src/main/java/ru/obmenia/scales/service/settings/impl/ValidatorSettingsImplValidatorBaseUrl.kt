package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorBaseUrl(value: String): ValidationResult {
    val urlRegex = "^(http|https)://..*".toRegex()
    return if (urlRegex.matches(value)) {
        ValidationResult.success()
    } else {
        ValidationResult.error(R.string.validation_error)
    }
}
