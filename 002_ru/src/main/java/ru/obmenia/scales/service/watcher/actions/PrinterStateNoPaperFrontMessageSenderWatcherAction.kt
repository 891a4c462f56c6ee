/*
 * Posts a no-paper message to the scale message holder when a printer watcher reports NO_PAPER.
 * The call does nothing unless the STATE entry of the parameters map holds a
 * PrinterStateWatcher.PrinterState, and the watched item's state argument is never read.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.common.message.MessageType
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.watcher.watchers.PrinterStateWatcher
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class PrinterStateNoPaperFrontMessageSenderWatcherAction(
    private val messageHolder: ScaleMessagesHolder
) : IWatcherAction {

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        if (parameters == null || !parameters.containsKey("STATE")) {
            return
        }
        val printerWatchState = parameters["STATE"]
        if (printerWatchState !is PrinterStateWatcher.PrinterState) {
            return
        }

        when (printerWatchState) {
            PrinterStateWatcher.PrinterState.NO_PAPER -> {
                // Checking for an existing NO_PAPER_IN_PRINTER message first means repeated
                // NO_PAPER reports set the message only while none is held.
                if (!messageHolder.hasMessageByType(MessageType.NO_PAPER_IN_PRINTER)) {
                    messageHolder.setMessage(MessageNoPaper())
                }
            }
            else -> {}
        }
    }
}
