/*
 * Saves the statistic and photo storage settings, packaged as a function that takes a Context.
 * Calling it starts two separate coroutines on the IO dispatcher. One moves the statistic files
 * when its flag is set, and the other moves the photos when theirs is. The
 * context argument is never used.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope

/**
 * Each transfer flag is paired with an original path and a current path for the same kind of
 * storage.
 */
internal class PredictionStatisticSaveAction(
    private val transferStatistic: Boolean,
    private val viewModel: PredictionStatisticSettingsViewModel,
    private val originalStatisticPath: String,
    private val currentStatisticPath: String,
    private val transferPhoto: Boolean,
    private val originalPhotoPath: String,
    private val currentPhotoPath: String,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        CustomCoroutineScope().launch(Dispatchers.IO) {
            if (transferStatistic) SaveStatisticMover(viewModel, originalStatisticPath, currentStatisticPath).run()
        }

        // The photo save starts without waiting for the statistic save, so the two can finish in
        // either order and invoke returns at once.
        CustomCoroutineScope().launch(Dispatchers.IO) {
            if (transferPhoto) SavePhotoMover(viewModel, originalPhotoPath, currentPhotoPath).run()
        }
    }
}
