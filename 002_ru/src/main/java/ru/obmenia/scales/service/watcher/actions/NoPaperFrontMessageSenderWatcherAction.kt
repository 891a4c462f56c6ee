/*
 * Reacts to a watched item's state by putting one no-paper message into the shared
 * ScaleMessagesHolder when the state is INCORRECT.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.common.message.MessageType
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

/**
 * Действие, отправляющее информацию о состоянии наличия бумаги на хосте весов в фронт.
 */
class NoPaperFrontMessageSenderWatcherAction(
    private val messageHolder: ScaleMessagesHolder
) : IWatcherAction {

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        when(state) {
            // CORRECT and any other state do nothing here, so a no-paper message already held is
            // not removed.
            WatchedItemState.CORRECT -> {}
            WatchedItemState.INCORRECT ->
                if(!messageHolder.hasMessageByType(MessageType.NO_PAPER_IN_PRINTER))
                    messageHolder.setMessage(MessageNoPaper())
            else -> {}
        }
    }

}
