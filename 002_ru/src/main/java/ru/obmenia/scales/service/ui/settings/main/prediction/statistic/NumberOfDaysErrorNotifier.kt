/*
 * Shows the save-error toast from the view model's application context, switching to the main
 * dispatcher so it can be called from a coroutine on any dispatcher.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class NumberOfDaysErrorNotifier(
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
