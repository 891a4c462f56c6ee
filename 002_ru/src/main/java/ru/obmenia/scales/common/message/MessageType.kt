/*
 * Message kinds; MessageError and MessageNoPaper default to ERROR and NO_PAPER_IN_PRINTER.
 */
package ru.obmenia.scales.common.message

enum class MessageType {
    TEXT,
    NO_PAPER_IN_PRINTER,
    ERROR
}
