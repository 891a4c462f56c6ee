/*
 * Moves statistic files from the old statistic path to the new one through the view model, then
 * logs a warning.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import ru.obmenia.scales.common.LoggerApp

internal class SaveStatisticMover(
    private val viewModel: PredictionStatisticSettingsViewModel,
    private val originalStatisticPath: String,
    private val currentStatisticPath: String
) {
    fun run() {
        // Only the json extension is passed, so other files are not included in this move.
        viewModel.moveFilesByExtensions(
            originalStatisticPath,
            currentStatisticPath,
            listOf("json")
        )
        LoggerApp.warn(
            "PredictionStatisticSettingsViewModel",
            "all files with recognition statistics have been moved to a new path"
        )
    }
}
