/*
 * Passes the generic R.string.error_save string to the toast extension on the view model's
 * application context.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal fun PredictionStatisticSettingsViewModel.showImagesSizeParseError() {
    appContext.toast(R.string.error_save)
}
