/*
 * Starts the external VNC server through its manager when a watcher reports that it must be
 * started. Each call is logged with its arguments before any check, so ignored calls still show in
 * the debug log. Other XqVncServerState values and malformed parameters do nothing.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.external.XqVncServerManager
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState
import ru.obmenia.scales.service.watcher.watchers.XQVncServerWatcher

class XqVncManagerStartServiceWatcherAction(
    private val manager: XqVncServerManager
) : IWatcherAction {
    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        LoggerApp.debug(this.javaClass.simpleName, "watcher: doAction. State=$state, parameters=$parameters")
        if (parameters == null || !parameters.containsKey("STATE")) {
            return
        }
        val vncServerWatchState = parameters["STATE"]
        if (vncServerWatchState !is XQVncServerWatcher.XqVncServerState) {
            return
        }

        when (vncServerWatchState) {
            XQVncServerWatcher.XqVncServerState.MUST_BE_STARTED -> {
                // The return value is not used, and every repeated MUST_BE_STARTED report calls
                // the manager again.
                manager.startWithoutResult()
            }
            else -> {}
        }
    }
}
