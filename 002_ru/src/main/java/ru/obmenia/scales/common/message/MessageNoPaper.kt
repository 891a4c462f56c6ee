/*
 * Message with no text; its type defaults to NO_PAPER_IN_PRINTER.
 */
package ru.obmenia.scales.common.message

data class MessageNoPaper(
    override val type: MessageType = MessageType.NO_PAPER_IN_PRINTER,
) : MessageBase
