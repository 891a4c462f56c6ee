/*
 * Accepts day counts up to 30 and returns an error result for anything else, launching the
 * validation error toast in that case.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

private class NumberOfDaysValidation(
    private val viewModel: PredictionStatisticSettingsViewModel
) {
    fun validate(value: String): ValidationResult {
        val number = value.toIntOrNull()
        // Zero and negatives pass, while null from empty or non-numeric text falls through to the
        // error.
        if (number != null && number <= 30) return ValidationResult.success()
        viewModel.viewModelScope.launch {
            NumberOfDaysValidationErrorNotifier(viewModel).notify()
        }
        return ValidationResult.error(R.string.validation_error)
    }
}
