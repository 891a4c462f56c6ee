/*
 * Checks a base-URL setting, returning success or a validation error resource.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorBaseUrl(value: String): ValidationResult {
    return if ("^(http|https)://..*".toRegex().matches(value)) ValidationResult.success()
    else ValidationResult.error(R.string.validation_error)
}
