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
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

/**
 * While WATCHER_XQ_VNC_SERVER_STATE is on, checks at each interval that the server runs; a stopped server makes the
 * state INCORRECT with STATE = MUST_BE_STARTED, which the start action acts on.
 */
class DroidVncServerWatcher(
    private val manager: ExternalAppDroidVnc,
    private val settingsManager: ISettingsManager,
) : IWatcher {
    companion object {
        const val TAG = "DroidVncServerWatcher"
    }

    enum class VncServerState {
        RUNNING, MUST_BE_STARTED
    }

    private var watcherJob: Job? = null
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    private val mActions = mutableListOf<IWatcherAction>()

    override val watchedItemStateFlow: StateFlow<WatchedItemState> = mWatchedItemStateFlow
    override val watchedItemState: WatchedItemState
        get() = mWatchedItemStateFlow.value

    override suspend fun getWatcherInterval() = settingsManager.get(SettingType.WAITING_INTERVAL_FOR_VNC).toLong()

    private fun setState(newState: WatchedItemState, serverState: VncServerState? = null) {
        if (mWatchedItemStateFlow.value == newState) return
        LoggerApp.debug(TAG, "state changed: $serverState ($newState)")
        mWatchedItemStateFlow.value = newState
        mActions.forEach { it.doAction(newState, serverState?.let { mapOf("STATE" to it) }) }
    }

    override fun start(scope: CoroutineScope) {
        cancelJob()
        watcherJob = scope.launch(Dispatchers.IO) {
            while (isActive) {
                if (settingsManager.get(SettingType.WATCHER_XQ_VNC_SERVER_STATE).toBoolean()) {
                    if (manager.isRunning().result == true) {
                        setState(WatchedItemState.CORRECT, VncServerState.RUNNING)
                    } else {
                        setState(WatchedItemState.INCORRECT, VncServerState.MUST_BE_STARTED)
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
