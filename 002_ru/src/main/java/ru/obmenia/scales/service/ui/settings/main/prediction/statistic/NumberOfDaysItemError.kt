/*
 * Shows the save-error toast through the view model's application context, switching to the main
 * dispatcher first so a background coroutine can call it.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class NumberOfDaysItemError(val viewModel: PredictionStatisticSettingsViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.appContext.toast(R.string.error_save)
        }
    }
}
