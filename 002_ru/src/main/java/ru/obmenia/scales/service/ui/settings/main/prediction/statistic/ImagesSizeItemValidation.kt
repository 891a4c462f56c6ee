/*
 * Validates a size entered as text and returns a success or error result. A number over the limit
 * also shows a save-error toast on the main thread through the view model's scope.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.util.extensions.toast

private class ImagesSizeItemValidation(
    private val viewModel: PredictionStatisticSettingsViewModel
) {
    fun validate(value: String): ValidationResult {
        // Values up to 3 * 1024 = 3072 pass, zero and negatives included; an empty or non-numeric
        // string is an error result.
        val sizeMb = value.toIntOrNull() ?: return ValidationResult.error(R.string.validation_error)
        if (sizeMb <= 3 * 1024) return ValidationResult.success()
        // The toast is launched as a coroutine, so validate returns the error without waiting for
        // it. Non-numeric text returns earlier and shows no toast.
        viewModel.viewModelScope.launch {
            withContext(Dispatchers.Main) {
                viewModel.appContext.toast(R.string.error_save)
            }
        }
        return ValidationResult.error(R.string.validation_error)
    }
}
