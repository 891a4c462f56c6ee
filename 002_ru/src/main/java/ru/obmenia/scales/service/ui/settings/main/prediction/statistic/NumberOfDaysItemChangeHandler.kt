/*
 * Applies a typed day count to the view model's current statistic config. It copies the config
 * with the parsed number as the first copy parameter and stores the copy back.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private class NumberOfDaysItemChangeHandler(
    private val viewModel: PredictionStatisticSettingsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        try {
            viewModel.currentPredictionStatisticSettings.predictionStatisticConfig =
                viewModel.currentPredictionStatisticSettings.predictionStatisticConfig.copy(
                    value.toInt()
                )
        } catch (e: Exception) {
            // Any exception from toInt, such as on empty text, leaves the config unchanged. The
            // toast runs later in the view model scope.
            viewModel.viewModelScope.launch {
                NumberOfDaysErrorNotifier(viewModel).notify()
            }
        }
    }
}
