/*
 * Runs showImagesSizeParseError on the main dispatcher, suspending the caller until that block has
 * finished.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PredictionStatisticSettingsViewModel.showImagesSizeParseErrorOnMain() {
    withContext(Dispatchers.Main) { showImagesSizeParseError() }
}
