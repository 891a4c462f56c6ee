/*
 * Runs showImagesSizeLimitError on the main dispatcher, so a background coroutine can raise its
 * save-error message.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PredictionStatisticSettingsViewModel.showImagesSizeLimitErrorOnMain() {
    withContext(Dispatchers.Main) { showImagesSizeLimitError() }
}
