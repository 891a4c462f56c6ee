/*
 * Four alarm states, each pairing cleared with acknowledged; isAck and isCleared recover each
 * flag.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

enum class AlarmStatus {
    ACTIVE_UNACK, ACTIVE_ACK, CLEARED_UNACK, CLEARED_ACK;


    fun isAck(): Boolean {
        return this == ACTIVE_ACK || this == CLEARED_ACK
    }

    fun isCleared(): Boolean {
        return this == CLEARED_ACK || this == CLEARED_UNACK
    }
}
