/*
 * A callback taking a Context that moves saved statistic files and photo files from their original
 * paths to the current ones in the background. Each transfer is gated by its own flag and runs in
 * its own coroutine, so the two moves proceed independently and neither waits for the other.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp

internal class SaveAction(
    private val transferStatistic: Boolean,
    private val viewModel: PredictionStatisticSettingsViewModel,
    private val originalStatisticPath: String,
    private val currentStatisticPath: String,
    private val transferPhoto: Boolean,
    private val originalPhotoPath: String,
    private val currentPhotoPath: String
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        // GlobalScope keeps the move running after the caller's scope ends, and invoke returns at
        // once, before any file has moved.
        GlobalScope.launch(Dispatchers.IO) {
            if (transferStatistic)
                with(viewModel) {
                    moveFilesByExtensions(
                        sourcePath = originalStatisticPath,
                        destinationPath = currentStatisticPath,
                        extensions = listOf("json")
                    )
                    // Written only after moveFilesByExtensions returns, and only when the
                    // statistic flag is set.
                    LoggerApp.warn("PredictionStatisticSettingsViewModel", "all files with recognition statistics have been moved to a new path")
                }
        }
        // Launched separately from the statistic move, so the photo move starts without waiting
        // for it.
        GlobalScope.launch(Dispatchers.IO) {
            if (transferPhoto)
                with(viewModel) {
                    moveFilesByExtensions(
                        sourcePath = originalPhotoPath,
                        destinationPath = currentPhotoPath,
                        extensions = listOf("jpeg", "jpg", "png", "bmp")
                    )
                    LoggerApp.warn("PredictionStatisticSettingsViewModel", "all files with recognition photos have been moved to a new path")
                }
        }
    }
}
