/*
 * Parses the images size entry as whole megabytes and stores it in the view model's current
 * config. If the text does not parse, the config is left unchanged and a save-error toast is
 * shown.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

class ImagesSizeItemHandler(private val viewModel: PredictionStatisticSettingsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        try {
            // The config is replaced by a copy, so "20" sets imagesSizeMb to 20, while "20.5" or
            // blank text throws before the assignment.
            viewModel.currentPredictionStatisticSettings.predictionStatisticConfig = viewModel.currentPredictionStatisticSettings.predictionStatisticConfig.copy(
                imagesSizeMb = value.toInt()
            )
        } catch (e: Exception) {
            viewModel.viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    viewModel.appContext.toast(R.string.error_save)
                }
            }
        }
    }
}
