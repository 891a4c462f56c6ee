/*
 * Starts the VNC server through ExternalAppDroidVnc when the watcher passes
 * VncServerState.MUST_BE_STARTED under the STATE parameter.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.watcher.watchers.DroidVncServerWatcher.VncServerState
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class DroidVncManagerStartServiceWatcherAction(
    private val manager: ExternalAppDroidVnc
) : IWatcherAction {

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        LoggerApp.debug(this::class.java.simpleName, "watcher: doAction. State=$state, parameters=$parameters")
        if (parameters?.containsKey("STATE") == true) {
            val vncServerState = parameters["STATE"]
            // A missing STATE, a value of another type, or any other state does nothing. The
            // WatchedItemState argument is only logged.
            if (vncServerState is VncServerState) {
                when (vncServerState) {
                    VncServerState.MUST_BE_STARTED -> {
                        manager.startWithoutResult()
                    }

                    else -> {}
                }
            }
        }
    }
}
