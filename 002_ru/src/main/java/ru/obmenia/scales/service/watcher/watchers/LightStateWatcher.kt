/*
 * Polls the lights hardware on an IO coroutine and reports whether it matches the lights-enabled
 * setting. Each cycle, enabled but not opened gives INCORRECT with INITIALIZATION_ERROR; anything
 * else gives CORRECT with ON or OFF. Changes go to a StateFlow and to registered actions, then the
 * loop sleeps. start cancels any earlier job first, and stopping resets the state to
 * WATCHER_NO_ACTIVE.
 */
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
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

class LightStateWatcher(
    private val lightHolder: ILightsHolder,
    private val settings: ILightsSettingsManager,
    private val settingsManager: ISettingsManager,
    ) : IWatcher {

    companion object {
        const val TAG = "LightStateWatcher"
    }

    enum class LightsState {
        ON, OFF, INITIALIZATION_ERROR
    }

    private var mLightState: LightsState? = null
    private var watcherJob: Job? = null
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    override val watchedItemStateFlow: StateFlow<WatchedItemState> get() = mWatchedItemStateFlow

    /**
     * Read from settings on every cycle, so a changed interval applies at the next sleep.
     */
    override suspend fun getWatcherInterval() = settingsManager.get(SettingType.TRAFFIC_LIGHT_WAITING_INTERVAL).toLong()

    /**
     * Изменение состояния проверяемого объекта
     */
    private fun setState(
        newState: WatchedItemState,
        lihtState: LightsState? = null
    ) {
        // Only WatchedItemState is compared. Going from ON to OFF while staying CORRECT therefore
        // leaves mLightState unchanged and notifies no action.
        if (mWatchedItemStateFlow.value == newState) return

        LoggerApp.debug(TAG, "state changed: $lihtState ($newState)")
        mWatchedItemStateFlow.value = newState

        // The map passed to actions holds STATE only when a light state is given, so a reset from
        // cancelJob passes null.
        mLightState = lihtState
        mActions.forEach {
            it.doAction(
                newState,
                mLightState?.let {mapOf("STATE" to  it)}
            )
        }
    }

    override val watchedItemState: WatchedItemState get() = mWatchedItemStateFlow.value

    /**
     * Actions are called in the order they were added, and the same action can be added twice.
     */
    private val mActions = mutableListOf<IWatcherAction>()

    override fun start(scope: CoroutineScope) {
        cancelJob()

        watcherJob = scope.launch(Dispatchers.IO) {
            if (!isActive) return@launch
            var lightsIsOn: Boolean = settings.getLightsIsOn()

            while (true) {
                val opened = lightHolder.isOpened()
                // Example: setting on, holder not opened gives INCORRECT. Setting off, holder not
                // opened gives CORRECT with OFF.
                if (!opened && lightsIsOn) {
                    setState(
                        WatchedItemState.INCORRECT,
                        LightsState.INITIALIZATION_ERROR
                    )
                } else {
                    setState(WatchedItemState.CORRECT,
                            if (opened) LightsState.ON else LightsState.OFF
                        )
                }

                delay(getWatcherInterval())

                if (!isActive) return@launch
                // Reloaded after each sleep, so a setting change applies from the next cycle.
                lightsIsOn = settings.getLightsIsOn()
            }
        }
    }

    override fun stop() = cancelJob()

    override fun isStarted() = watcherJob != null && watcherJob!!.isActive

    override fun addStateChangedAction(action: IWatcherAction) {
        mActions.add(action)
    }

    /**
     * Завершение задачи
     */
    private fun cancelJob() {
        if (watcherJob != null && watcherJob!!.isActive) {
            watcherJob?.cancel()
            watcherJob = null
        }

        // Runs even when no job was active, notifying actions only if the state actually changes.
        setState(WatchedItemState.WATCHER_NO_ACTIVE)
    }
}
