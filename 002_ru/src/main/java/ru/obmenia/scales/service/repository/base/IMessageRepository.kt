/*
 * Suspend storage of messages: a lookup by id that may yield null, a list whose elements may be
 * null, saving that returns a Long, and two bulk removals.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.MessageDto

interface IMessageRepository {

    suspend fun getById(id: Int): MessageDto?

    suspend fun getAll(): List<MessageDto?>

    suspend fun save(messageDto: MessageDto): Long

    suspend fun deleteAll()

    suspend fun clearAll()
}
