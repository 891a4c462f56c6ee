/*
 * Check outcome, created only through success or error; a success carries error 0, a failure
 * carries a string resource id.
 */
package ru.obmenia.scales.service.ui.settings.items.base

import androidx.annotation.StringRes

class ValidationResult private constructor(val success: Boolean, @StringRes val error: Int) {
    companion object {
        fun success() = ValidationResult(true, 0)

        fun error(@StringRes error: Int) = ValidationResult(false, error)
    }
}
