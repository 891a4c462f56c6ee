/*
 * Shows the same save-error string as NumberOfDaysErrorNotifier, switching to the main dispatcher
 * so a coroutine on any dispatcher may call it.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class NumberOfDaysValidationErrorNotifier(
    private val viewModel: PredictionStatisticSettingsViewModel
) {
    suspend fun notify() {
        withContext(Dispatchers.Main) {
            viewModel.appContext.toast(
                R.string.error_save
            )
        }
    }
}
