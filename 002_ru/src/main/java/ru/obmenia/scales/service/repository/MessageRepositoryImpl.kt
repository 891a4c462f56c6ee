/*
 * Wraps MessageDao behind IMessageRepository, converting entities to MessageDto on reads and
 * passing the dto's databaseMessage on save. Each DAO call runs inside
 * withContext(Dispatchers.IO), so the database work leaves the caller's dispatcher. delete and
 * getMessageByMaxId are not interface overrides, so they are reachable only through this concrete
 * class.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.dao.MessageDao
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.repository.base.IMessageRepository

class MessageRepositoryImpl @Inject constructor(private val databaseMessagesDao: MessageDao) :
    IMessageRepository {

    /**
     * Log tag for the debug lines in getById and delete.
     */
    private val TAG: String = "MessagesDtoRepo"

    override suspend fun getById(id: Int): MessageDto? {
        LoggerApp.debug(TAG, "get message by id = $id")
        return withContext(Dispatchers.IO) {
            databaseMessagesDao.getById(id)?.let { MessageDto(it) }
        }
    }

    suspend fun delete(id: Int) {
        LoggerApp.debug(TAG, "delete message with id = $id")
        withContext(Dispatchers.IO) {
            databaseMessagesDao.delete(id)
        }
    }

    /**
     * The expression body means the return type is inferred from the DAO insert result.
     */
    override suspend fun save(messageDto: MessageDto) = withContext(Dispatchers.IO) {
        databaseMessagesDao.insert(messageDto.databaseMessage)
    }

    suspend fun getMessageByMaxId(): Int {
        return withContext(Dispatchers.IO) {
            databaseMessagesDao.getMaxId()
        }
    }

    override suspend fun deleteAll() {
        return withContext(Dispatchers.IO) {
            databaseMessagesDao.deleteAll()
        }
    }

    override suspend fun clearAll() {
        return withContext(Dispatchers.IO) {
            databaseMessagesDao.clearAll()
        }
    }

    /**
     * Rows flagged deleted are dropped before mapping, so soft-deleted messages never reach
     * callers. No element is null, despite the nullable element type.
     */
    override suspend fun getAll(): List<MessageDto?> {
        return withContext(Dispatchers.IO) {
            databaseMessagesDao.getAll()
                .filter { !it.deleted }
                .map { MessageDto(it) }
        }
    }
}
