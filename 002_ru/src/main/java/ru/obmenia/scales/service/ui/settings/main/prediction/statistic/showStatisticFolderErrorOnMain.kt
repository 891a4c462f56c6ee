/*
 * Runs showStatisticFolderError on the main dispatcher so a background coroutine can show its
 * save-error text.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PredictionStatisticSettingsViewModel.showStatisticFolderErrorOnMain() {
    withContext(Dispatchers.Main) { showStatisticFolderError() }
}
