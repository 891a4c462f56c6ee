/*
 * When the watcher reports INCORRECT, logs a warning and runs the command built by
 * addCmdRestartFront asynchronously through ShellHelper with su. Every other state does nothing.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class NativeMemoryLeakRebootWatcherAction : IWatcherAction {
    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        when (state) {
            WatchedItemState.INCORRECT -> {
                LoggerApp.warn(this::class.java.simpleName, "native memory leak detected, rebooting...")
                ShellHelper().su().addCmdRestartFront().executeAsync()
            }
            else -> {}
        }
    }
}
