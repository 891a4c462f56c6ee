/*
 * Reads and removes product messages through ProductMessageDao and turns each row into a
 * ProductMessagesDto. Every DAO call runs on Dispatchers.IO through withContext, so callers can
 * use these suspend methods from the main thread. The only state is the injected DAO and a log
 * tag.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.dao.ProductMessageDao
import ru.obmenia.scales.service.dto.ProductMessagesDto
import ru.obmenia.scales.service.repository.base.IProductMessageRepository

class ProductMessageRepositoryImpl @Inject constructor(
    private val databaseProductMessageDao: ProductMessageDao,
) : IProductMessageRepository {

    private val TAG = "AdditionalMessagesDtoRepo"
    override suspend fun getMessagesByProductCode(id: Int): List<ProductMessagesDto> {
        LoggerApp.debug(TAG, "get message by id = $id")
        return withContext(Dispatchers.IO) {
            // Each DAO row becomes one ProductMessagesDto in the same order, and no rows give an
            // empty list.
            databaseProductMessageDao.getMessagesByProductCode(id).map { ProductMessagesDto(it) }
        }
    }

    override suspend fun getMessageByProductCodeAndNumber(
        productCode: Int,
        number: Int,
    ): ProductMessagesDto? {
        return withContext(Dispatchers.IO) {
            // When no row matches both codes, the method returns null instead of a DTO.
            databaseProductMessageDao.getMessageByProductCodeAndNumber(productCode, number)
                ?.let { return@let ProductMessagesDto(it) }
        }
    }

    /**
     * Without override this is not an interface member, so callers reach it only through this
     * concrete type.
     */
    suspend fun delete(id: Int) {
        LoggerApp.debug(TAG, "delete message with id = $id")
        return withContext(Dispatchers.IO) {
            databaseProductMessageDao.delete(id)
        }
    }

    override suspend fun save(messageDto: ProductMessagesDto): Long {
        return withContext(Dispatchers.IO) {
            TODO()
        }
    }

    /**
     * Makes the same DAO call as clearAll below.
     */
    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            databaseProductMessageDao.clearAll()
        }
    }

    override suspend fun clearAll() {
        withContext(Dispatchers.IO) {
            databaseProductMessageDao.clearAll()
        }
    }

    override suspend fun getAll(): List<ProductMessagesDto> {
        return withContext(Dispatchers.IO) {
            databaseProductMessageDao.getAll().map { ProductMessagesDto(it) }
        }
    }

}
