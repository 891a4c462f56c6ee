/*
 * Sends R.string.error_save to toast on the application context, the same text as showSaveError.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal fun PredictionStatisticSettingsViewModel.showNumberOfDaysLimitError() {
    appContext.toast(R.string.error_save)
}
