/*
 * Sealed message root; every implementation must share this package and module, each exposing a
 * MessageType.
 */
package ru.obmenia.scales.common.message

sealed interface MessageBase {
    val type: MessageType
}
