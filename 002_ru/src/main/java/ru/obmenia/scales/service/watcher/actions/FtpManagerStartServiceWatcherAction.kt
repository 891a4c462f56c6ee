/*
 * Requests an FTP server start through ExternalAppManager when the watcher passes
 * FtpServerState.MUST_BE_STARTED under STATE. A missing or mistyped STATE, or any other state, is
 * ignored.
 */
package ru.obmenia.scales.service.watcher.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.watcher.watchers.FtpServerWatcher.FtpServerState
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class FtpManagerStartServiceWatcherAction(
    private val manager: ExternalAppManager
) : IWatcherAction {
    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        LoggerApp.debug(this::class.java.simpleName, "watcher: doAction. State=$state, parameters=$parameters")
        if (parameters?.containsKey("STATE") == true) {
            val ftpServerState = parameters["STATE"]
            if (ftpServerState is FtpServerState) {
                when (ftpServerState) {
                    FtpServerState.MUST_BE_STARTED -> {
                        // The start runs in a new coroutine on the IO dispatcher, so doAction
                        // returns without waiting for manager.start to finish.
                        CustomCoroutineScope().launch(Dispatchers.IO) {
                            manager.start(ExternalAppType.FTP)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
