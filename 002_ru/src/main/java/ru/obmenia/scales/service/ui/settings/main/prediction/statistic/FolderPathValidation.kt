/*
 * Validates a folder path for the prediction statistic settings by creating any missing
 * directories, then returns success or an error result. A failure also shows a save-error toast.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.util.extensions.toast

class FolderPathValidation(private val viewModel: PredictionStatisticSettingsViewModel) {
    suspend operator fun invoke(folderPath: String): ValidationResult = File(folderPath).run {
        // mkdirs runs only for an absent path, so an existing path passes without further checks.
        if (!exists() && !mkdirs()) {
            // The toast is launched and not awaited, so the error result returns before the toast
            // appears.
            viewModel.viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    viewModel.appContext.toast(R.string.error_save)
                }
            }

            return ValidationResult.error(R.string.validation_error)
        }

        return ValidationResult.success()
    }
}
