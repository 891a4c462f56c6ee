/*
 * Runs the view model's updateNumberOfDays with a block that sets value to numberOfDayItem's
 * current value, switching to the main dispatcher first.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NumberOfDaysItemUpdate(val viewModel: PredictionStatisticSettingsViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.updateNumberOfDays { value = viewModel.numberOfDayItem.value }
        }
    }
}
