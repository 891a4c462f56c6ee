/*
 * Polls the scale holder on an IO coroutine and publishes a watcher state along with a scale
 * state. Calling start cancels any earlier job. It then loops: under the object's lock it
 * classifies the scale as ON, OFF or INITIALIZATION_ERROR, waits the configured interval, and
 * rereads the work-mode setting. Registered actions are told only when either state changes.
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
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

class ScaleStateWatcher(
    private val scaleHolder: IScalesHolder,
    private val settings: IScalesSettingsManager,
    private val settingsManager: ISettingsManager
) : IWatcher {

    @Volatile
    private var watcherJob: Job? = null
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    override val watchedItemStateFlow: StateFlow<WatchedItemState>
        get() = mWatchedItemStateFlow

    private val mActions = mutableListOf<IWatcherAction>()
    private var mScaleState: ScaleState? = null

    override suspend fun getWatcherInterval(): Long {
        // The setting must be a String holding a whole number, used as the delay in milliseconds.
        val interval = settingsManager.get(SettingType.WAITING_INTERVAL_FOR_SCALES) as String
        return interval.toLong()
    }

    private fun setState(newWatcherState: WatchedItemState, scaleState: ScaleState? = null) {
        // Both values are compared, so going from OFF to ON still fires actions even though both
        // are CORRECT, while identical repeated results stay silent.
        if (mWatchedItemStateFlow.value != newWatcherState || mScaleState != scaleState){
            LoggerApp.debug(TAG, "state changed: $scaleState ($newWatcherState)")
            mWatchedItemStateFlow.value = newWatcherState
            mScaleState = scaleState
            // When the scale state is null, as when cancelJob sets it, actions receive null
            // instead of a map.
            mActions.forEach { it.doAction(newWatcherState, mScaleState?.let { mapOf("STATE" to it) }) }
        }
    }

    override val watchedItemState: WatchedItemState
        get() = mWatchedItemStateFlow.value

    @Synchronized
    override fun start(scope: CoroutineScope) {
        // cancelJob resets the flow to WATCHER_NO_ACTIVE, so the first check after every start is
        // a change and always notifies the actions.
        cancelJob()
        watcherJob = scope.launch(Dispatchers.IO){
            if (!isActive){
                return@launch
            }

            // Work mode is read once here and then refreshed after each delay, so each pass uses
            // the value read before it.
            var isWorkModeActive = settings.getScalesIsOn()

            while (true){
                // The lock is the same one start, cancelJob and addStateChangedAction use, so
                // state changes and iteration over the actions never interleave with them.
                synchronized(this@ScaleStateWatcher) {
                    if (!isActive){
                        return@launch
                    }
                    // A closed holder counts as an error while work mode is on and as a normal OFF
                    // while it is off.
                    if (!scaleHolder.isOpened && isWorkModeActive){
                        setState(WatchedItemState.INCORRECT, ScaleState.INITIALIZATION_ERROR)
                    } else if(!scaleHolder.isOpened){
                        setState(WatchedItemState.CORRECT, ScaleState.OFF)
                    } else {
                        try {
                            // Any opened service other than BalanceScales counts as ON. A
                            // BalanceScales service also needs turnOnZeroMarked to be true.
                            if((scaleHolder.currentService !is BalanceScales)
                                || (scaleHolder.currentService as BalanceScales).turnOnZeroMarked
                            ) {
                                setState(WatchedItemState.CORRECT, ScaleState.ON)
                            } else {
                                setState(WatchedItemState.INCORRECT, ScaleState.INITIALIZATION_ERROR)
                            }
                        } catch (_: Exception){
                            // Any exception while reading the service is reported the same way as
                            // an unmarked zero.
                            setState(WatchedItemState.INCORRECT, ScaleState.INITIALIZATION_ERROR)
                        }
                    }
                }

                delay(getWatcherInterval())

                if (!isActive){
                    break
                }

                isWorkModeActive = settings.getScalesIsOn()
            }
        }
    }

    override fun stop() {
        cancelJob()
    }

    override fun isStarted(): Boolean {
        return watcherJob?.isActive == true
    }

    @Synchronized
    private fun cancelJob() {
        // The job is cancelled only if it is active, but the state is reset either way.
        if (watcherJob?.isActive == true) {
            watcherJob?.cancel()
            watcherJob = null
        }
        setState(WatchedItemState.WATCHER_NO_ACTIVE)
    }

    @Synchronized
    override fun addStateChangedAction(action: IWatcherAction) {
        mActions += action
    }

    enum class ScaleState {
        ON,
        OFF,
        INITIALIZATION_ERROR
    }

    companion object {
        const val TAG = "ScaleStateWatcher"
    }
}
