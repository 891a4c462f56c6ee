/*
 * Carries a message's id, text and deleted flag, copying them to and from the Message model
 * unchanged.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.annotations.Since

import ru.obmenia.scales.database.model.Message

data class MessageDto(

    @Since(0.1)
    val id: Int,

    @Since(0.1)
    val value: String,

    @Since(0.1)
    val deleted: Boolean
) {

    val databaseMessage: Message
        get() = Message(id, value, deleted)

    constructor(message: Message) : this(message.id, message.value, message.deleted)
}
