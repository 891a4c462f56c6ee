/*
 * Error message with text; its type defaults to ERROR.
 */
package ru.obmenia.scales.common.message

data class MessageError(
    val text: String,
    override val type: MessageType = MessageType.ERROR
) : MessageBase
