/*
 * Contract for a watcher that runs in a caller-supplied coroutine scope, exposes its state both as
 * a value and a StateFlow, and notifies registered actions.
 */
package ru.obmenia.scales.service.watcher.watchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

interface IWatcher {
    fun start(scope: CoroutineScope)
    fun stop()
    fun isStarted(): Boolean
    fun addStateChangedAction(action: IWatcherAction)
    val watchedItemState: WatchedItemState
    val watchedItemStateFlow: StateFlow<WatchedItemState>
    suspend fun getWatcherInterval(): Long
}
