/*
 * Tracks whether the printer has run out of paper by collecting the printer holder's last printing
 * state and mapping each result to a watched-item state. start launches one collector on the IO
 * dispatcher after cancelling any earlier one. Every state change is written to a StateFlow and
 * then passed to each registered action in the order they were added. Both stop and start go
 * through cancelJob, which always resets the state to WATCHER_NO_ACTIVE.
 */
package ru.obmenia.scales.service.watcher.watchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

class NoPaperWatcher(
    private val printerHolder: IPrinterHolder,
    private val settingManager: ISettingsManager
) : IWatcher {

    private var watcherJob: Job? = null

    override suspend fun getWatcherInterval(): Long {
        return settingManager.get(SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER).toLong()
    }

    companion object {
        const val TAG = "NoPaperWatcher"
    }

    override val watchedItemStateFlow: StateFlow<WatchedItemState> get() {
        return mWatchedItemStateFlow
    }

    private fun setState(newState: WatchedItemState) {
        LoggerApp.debug(TAG, "state changed: $newState")
        // The flow value is set before the actions run, so an action that reads watchedItemState
        // sees the new value.
        mWatchedItemStateFlow.value = newState
        mActions.forEach { action ->
            action.doAction(newState)
        }
    }

    /**
     * Stays WATCHER_NO_ACTIVE until the first printing result is collected.
     */
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    private val mActions = mutableListOf<IWatcherAction>()

    override val watchedItemState: WatchedItemState get() {
        return mWatchedItemStateFlow.value
    }

    override fun start(scope: CoroutineScope) {
        cancelJob()
        watcherJob = scope.launch(Dispatchers.IO) {
            // Captures this coroutine's own Job so the completion handler can tell whether it is
            // still the current watcher.
            val ownJob = coroutineContext[Job]
            printerHolder.lastPrintingState
                .onCompletion {
                    // After a restart, watcherJob points to a newer job, so the cancelled old
                    // collector does not overwrite the new one's state.
                    if (watcherJob === ownJob) {
                        setState(WatchedItemState.WATCHER_NO_ACTIVE)
                    }
                }
                .collectLatest { date ->
                    // Only a missing-paper result marks the watched item as incorrect
                    when (date?.result) {
                        HardwarePrinter.PrintResult.SUCCESS,
                        HardwarePrinter.PrintResult.ERROR_UNKNOWN,
                        HardwarePrinter.PrintResult.ERROR_NOT_INITIALIZED,
                        null -> {
                            setState(WatchedItemState.CORRECT)
                        }

                        HardwarePrinter.PrintResult.ERROR_NO_PAPER -> {
                            setState(WatchedItemState.INCORRECT)
                        }
                    }
                }
        }
    }

    override fun stop() {
        cancelJob()
    }

    override fun isStarted(): Boolean {
        // False before start and after stop, because cancelJob clears the job, and also false once
        // the collector has finished.
        return watcherJob?.isActive == true
    }

    override fun addStateChangedAction(action: IWatcherAction) {
        mActions += action
    }

    private fun cancelJob() {
        // Only an active job is cancelled and cleared, but the state is reset even when nothing
        // was running.
        if (watcherJob?.isActive == true) {
            watcherJob?.cancel()
            watcherJob = null
        }
        setState(WatchedItemState.WATCHER_NO_ACTIVE)
    }
}
