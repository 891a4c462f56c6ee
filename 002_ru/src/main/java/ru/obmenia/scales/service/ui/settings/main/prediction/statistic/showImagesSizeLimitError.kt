package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Shows the generic save-error string, identical to showImagesSizeParseError's message.
 */
internal fun PredictionStatisticSettingsViewModel.showImagesSizeLimitError() {
    appContext.toast(R.string.error_save)
}
