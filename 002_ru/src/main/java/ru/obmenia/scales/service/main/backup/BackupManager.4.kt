package ru.obmenia.scales.service.main.backup

import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData

class BackupManager {
    private val _maxProgress: Int

    // Sends a progress update to the optional callback: determinate with a progress value,
    // or indeterminate without one.
    private suspend fun makeCallback(information: String, progress: Int, callback: (suspend (ProgressBarData) -> Unit)?) {
        // A null callback makes this a no-op; every determinate update is scaled against the same
        // _maxProgress.
        callback?.invoke(ProgressBarData(actualProgress = progress, maxProgress = _maxProgress, information = information, isIndeterminate = false))
    }

    private suspend fun makeCallback(information: String, callback: (suspend (ProgressBarData) -> Unit)?) {
        // Progress fields are omitted here, so ProgressBarData's defaults fill them.
        callback?.invoke(ProgressBarData(information = information, isIndeterminate = true))
    }

}
