/*
 * Moves image files from the old photo path to the new one through the view model, then logs a
 * warning.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import ru.obmenia.scales.common.LoggerApp

internal class SavePhotoMover(
    private val viewModel: PredictionStatisticSettingsViewModel,
    private val originalPhotoPath: String,
    private val currentPhotoPath: String
) {
    fun run() {
        // Only files with these four extensions are passed for moving, and the log line always
        // follows the call.
        viewModel.moveFilesByExtensions(
            originalPhotoPath,
            currentPhotoPath,
            listOf("jpeg", "jpg", "png", "bmp")
        )
        LoggerApp.warn(
            "PredictionStatisticSettingsViewModel",
            "all files with recognition photos have been moved to a new path"
        )
    }
}
