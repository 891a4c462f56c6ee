/*
 * Wraps a MessageBase with a mutable isShown flag that starts false.
 */
package ru.obmenia.scales.ui

import ru.obmenia.scales.common.message.MessageBase

data class ScalesMessageData(
    val message: MessageBase,
    var isShown: Boolean = false
) {
}
