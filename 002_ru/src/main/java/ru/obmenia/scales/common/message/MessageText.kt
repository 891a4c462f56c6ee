/*
 * A message carrying plain text, typed TEXT by default, that can optionally be shown as a toast.
 */
package ru.obmenia.scales.common.message

data class MessageText(
    val text: String,
    override val type: MessageType = MessageType.TEXT,
    val showAsToast: Boolean = false
) : MessageBase
