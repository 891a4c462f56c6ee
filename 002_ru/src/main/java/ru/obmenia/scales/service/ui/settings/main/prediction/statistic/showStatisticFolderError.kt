package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Shows the same save-failed text as showSaveError, through the application context.
 */
internal fun PredictionStatisticSettingsViewModel.showStatisticFolderError() {
    appContext.toast(R.string.error_save)
}
