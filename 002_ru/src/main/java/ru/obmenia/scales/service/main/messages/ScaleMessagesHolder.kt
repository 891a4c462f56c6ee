/*
 * Buffers outgoing scale messages first in, first out: setMessage appends, getNextMessage removes
 * the oldest or returns null, and the has-methods inspect pending messages without removing any.
 */
package ru.obmenia.scales.service.main.messages

import com.google.gson.Gson

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import javax.inject.Inject

import ru.obmenia.scales.common.message.MessageBase
import ru.obmenia.scales.common.message.MessageText
import ru.obmenia.scales.common.message.MessageType

class ScaleMessagesHolder @Inject constructor(
    private val gson: Gson
) {
    /**
     * A concurrent queue lets producers add while a consumer polls from another thread without
     * external locking.
     */
    private val instantMessages: Queue<MessageBase> = ConcurrentLinkedQueue()

    // HOLDER
    fun getNextMessage() = if (instantMessages.isEmpty()) null else instantMessages.poll()

    // SCALE COMMANDS
    fun setMessage(msg: String) {
        instantMessages.add(MessageText(msg))
    }

    fun setMessage(msg: MessageBase) {
        instantMessages.add(msg)
    }

    /**
     * toList scans a snapshot copy, so concurrent adds or polls do not disturb the check.
     */
    fun hasMessageByType(messageType: MessageType) =
        instantMessages.toList().any { it.type == messageType }

    fun hasMessage(msg: MessageBase) = instantMessages.toList().contains(msg)
    fun hasMessage(msg: String) = hasMessage(MessageText(msg))
}
