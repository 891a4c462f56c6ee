/*
 * Accepts an integer image caching density from 100 to 350 inclusive.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun imageCachingDensityValidator(value: String): ValidationResult {
    // Non-numeric text gives null, which is not false, so it fails too; "350" passes, "99" fails.
    return if (value.toIntOrNull()?.let { it < 100 || it > 350 } != false) {
        ValidationResult.error(R.string.validation_error)
    } else {
        ValidationResult.success()
    }
}
