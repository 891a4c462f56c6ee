package ru.obmenia.scales.service.ui.settings.items.details.fragments

import androidx.lifecycle.ViewModel
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Activity-scoped: the item that opens an editor sets the validator, the editor checks its text with it.
 */
class SharedTextFieldViewModel : ViewModel() {
    private var currentValidator: suspend (String) -> ValidationResult? = ::validate

    /** A validator that returns null counts as success, as in ItemTextFieldBase.validate. */
    val validator: suspend (String) -> ValidationResult
        get() = { text -> currentValidator(text) ?: ValidationResult.success() }

    fun setValidator(validator: suspend (String) -> ValidationResult?) {
        currentValidator = validator
    }
}
