package ru.obmenia.scales.service.ui.settings.main.prediction.statistic

import android.content.Context
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Shows the save-error toast with the stored context; it switches no dispatcher, so the caller
 * chooses the thread.
 */
internal class SaveErrorToast(private val context: Context) {

    suspend operator fun invoke() {
        context.toast(R.string.error_save)
    }
}
