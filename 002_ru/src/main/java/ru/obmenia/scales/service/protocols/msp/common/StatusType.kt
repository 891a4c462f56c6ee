package ru.obmenia.scales.service.protocols.msp.common

/**
 * The byte gives each state a one-byte value.
 */
enum class StatusType(val byte: Byte) {
    NOT_IN_WORK(0),
    IN_WORK(1),
    ERROR(2)
}
