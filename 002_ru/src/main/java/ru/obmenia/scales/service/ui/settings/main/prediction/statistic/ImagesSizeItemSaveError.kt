/*
 * Shows the save-error toast from the view model's application context, switching to the main
 * thread so that callers on any dispatcher can invoke it.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

class ImagesSizeItemSaveError(private val viewModel: PredictionStatisticSettingsViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.appContext.toast(R.string.error_save)
        }
    }
}
