/*
 * Runs showSaveError on the main dispatcher, so this error uses the generic save-failed text.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PredictionStatisticSettingsViewModel.showPicturesFolderErrorOnMain() {
    withContext(Dispatchers.Main) { showSaveError() }
}
