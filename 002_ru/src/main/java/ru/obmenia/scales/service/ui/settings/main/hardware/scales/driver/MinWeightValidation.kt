/*
 * Validates minimum weight text the same way: "12,5" with a comma fails to parse and gives the
 * validation error.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validateMinWeight(value: String) =
    if (value.toDoubleOrNull() == null) {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
