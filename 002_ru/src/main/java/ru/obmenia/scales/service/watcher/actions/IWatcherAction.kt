/*
 * Contract for each watcher reaction; parameters default to null when omitted.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

interface IWatcherAction {

    fun doAction(state: WatchedItemState, parameters: Map<String, Any?>? = null)
}
