/*
 * Polls a printer holder on a coroutine and publishes the result as a watcher state plus a printer
 * state, notifying registered actions whenever either changes. start cancels any earlier job, then
 * loops: read readiness and the configured "printer should be on" flag, map them to a state on the
 * main dispatcher, wait the configured interval, re-read the flag. Both stop and a restart go
 * through cancelJob, which resets the state to WATCHER_NO_ACTIVE.
 */
package ru.obmenia.scales.service.watcher.watchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

class PrinterStateWatcher(
    private val printerHolder: IPrinterHolder,
    private val settings: IPrinterSettingsManager,
    private val settingsManager: ISettingsManager
) : IWatcher {
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    private val mActions = mutableListOf<IWatcherAction>()
    private var watcherJob : Job? = null
    override val watchedItemStateFlow: StateFlow<WatchedItemState> get() = mWatchedItemStateFlow

    /**
     * Kept beside the flow value so setState sees a printer change even when the watcher state
     * stays the same, e.g. ON to OFF, both CORRECT.
     */
    private var currentPrinterState: PrinterState? = null

    override suspend fun getWatcherInterval(): Long = settingsManager.get(SettingType.WAITING_INTERVAL_FOR_PRINTER).toLong()

    fun setState(watcherState: WatchedItemState, printerState: PrinterState? = null) {
        // Calling twice with the same pair does nothing, so actions fire once per transition.
        if ((mWatchedItemStateFlow.value != watcherState) || (currentPrinterState != printerState)) {
            LoggerApp.debug(TAG, "state changed: $printerState ($watcherState)")
            mWatchedItemStateFlow.value = watcherState
            currentPrinterState = printerState
            // Actions get a map under key STATE only when a printer state is given; for
            // WATCHER_NO_ACTIVE they get null.
            mActions.forEach { it.doAction(watcherState, printerState?.let { mapOf("STATE" to it) }) }
        }
    }

    override val watchedItemState: WatchedItemState get() {
        return mWatchedItemStateFlow.value
    }


    override fun start(scope : CoroutineScope) {
        cancelJob()

        this.watcherJob = scope.launch(Dispatchers.IO) {
            if (!this.isActive) {
                return@launch
            }
            // Read before the first check and again after each delay, so a settings change shows
            // on the next cycle.
            var mustBeOn = settings.getPrinterIsOn()
            while (true) {
                val ready = printerHolder.isReady
                // A printer that should be on but is not ready counts as an initialization error
                withContext(Dispatchers.Main) {
                    // Readiness wins; not ready while the printer should be on gives INCORRECT,
                    // not ready while it should be off gives CORRECT with OFF.
                    if (!ready && mustBeOn) {
                        setState(WatchedItemState.INCORRECT, PrinterState.INITIALIZATION_ERROR)
                    } else if (ready) {
                        setState(WatchedItemState.CORRECT, PrinterState.ON)
                    } else {
                        setState(WatchedItemState.CORRECT, PrinterState.OFF)
                    }
                }
                // Interval is fetched from settings each cycle, so a new value applies without
                // restarting.
                delay(getWatcherInterval())
                if (!this.isActive) {
                    return@launch
                }
                mustBeOn = settings.getPrinterIsOn()
            }
        }
    }

    override fun stop() {
        cancelJob()
    }

    override fun isStarted(): Boolean = watcherJob?.isActive == true


    override fun addStateChangedAction(action: IWatcherAction) {
        mActions.add(action)
    }

    private fun cancelJob() {
        if (watcherJob?.isActive == true) {
            watcherJob?.cancel()
            watcherJob = null
        }
        // Runs even with no active job, so stopping an idle watcher still resets the state and
        // notifies actions if it differed.
        setState(WatchedItemState.WATCHER_NO_ACTIVE)
    }


    enum class PrinterState {
        ON, OFF, NO_PAPER, INITIALIZATION_ERROR
    }
    companion object {
        const val TAG = "PrinterStateWatcher"
    }
}
