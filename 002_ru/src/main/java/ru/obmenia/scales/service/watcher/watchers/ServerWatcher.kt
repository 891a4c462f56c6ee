package ru.obmenia.scales.service.watcher.watchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

/**
 * While [onSetting] is on, checks every [intervalSetting] milliseconds that the server runs; a stopped server makes
 * the state INCORRECT with STATE = [mustBeStarted], which the start action acts on.
 */
abstract class ServerWatcher<S>(
    private val tag: String,
    private val settingsManager: ISettingsManager,
    private val onSetting: SettingType,
    private val intervalSetting: SettingType,
    private val running: S,
    private val mustBeStarted: S,
) : IWatcher {
    private var watcherJob: Job? = null
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    private val mActions = mutableListOf<IWatcherAction>()

    override val watchedItemStateFlow: StateFlow<WatchedItemState> = mWatchedItemStateFlow
    override val watchedItemState: WatchedItemState
        get() = mWatchedItemStateFlow.value

    override suspend fun getWatcherInterval() = settingsManager.get(intervalSetting).toLong()

    protected abstract suspend fun isRunning(): Boolean

    private fun setState(newState: WatchedItemState, serverState: S? = null) {
        if (mWatchedItemStateFlow.value == newState) return
        LoggerApp.debug(tag, "state changed: $serverState ($newState)")
        mWatchedItemStateFlow.value = newState
        mActions.forEach { it.doAction(newState, serverState?.let { mapOf("STATE" to it) }) }
    }

    override fun start(scope: CoroutineScope) {
        cancelJob()
        watcherJob = scope.launch(Dispatchers.IO) {
            while (isActive) {
                if (settingsManager.get(onSetting).toBoolean()) {
                    if (isRunning()) {
                        setState(WatchedItemState.CORRECT, running)
                    } else {
                        setState(WatchedItemState.INCORRECT, mustBeStarted)
                    }
                }
                delay(getWatcherInterval())
            }
        }
    }

    override fun stop() = cancelJob()

    override fun isStarted() = watcherJob?.isActive == true

    override fun addStateChangedAction(action: IWatcherAction) {
        mActions.add(action)
    }

    private fun cancelJob() {
        watcherJob?.cancel()
        watcherJob = null
        setState(WatchedItemState.WATCHER_NO_ACTIVE)
    }
}
