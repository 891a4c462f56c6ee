/*
 * Performs the file moves for a save. Each invoke starts two IO coroutines in GlobalScope, one for
 * statistic files and one for photos, and each moves only when its flag is true. The context
 * argument is unused.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private class SaveTransferAction(
    private val viewModel: PredictionStatisticSettingsViewModel,
    private val transferStatistic: Boolean,
    private val originalStatisticPath: String,
    private val currentStatisticPath: String,
    private val transferPhoto: Boolean,
    private val originalPhotoPath: String,
    private val currentPhotoPath: String
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Because GlobalScope is used, these moves are not tied to the view model's lifetime. The
        // two launches run concurrently, and invoke returns before either one finishes.
        GlobalScope.launch(Dispatchers.IO) {
            if (transferStatistic) {
                SaveStatisticMover(
                    viewModel,
                    originalStatisticPath,
                    currentStatisticPath
                ).run()
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            if (transferPhoto) {
                SavePhotoMover(
                    viewModel,
                    originalPhotoPath,
                    currentPhotoPath
                ).run()
            }
        }
    }
}
