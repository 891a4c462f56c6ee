/*
 * Hands R.string.error_save to the toast extension through the view model's application context.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal fun PredictionStatisticSettingsViewModel.showSaveError() {
    appContext.toast(R.string.error_save)
}
