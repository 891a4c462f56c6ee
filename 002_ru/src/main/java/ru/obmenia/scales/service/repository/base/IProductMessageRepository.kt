/*
 * Suspend contract for product messages keyed by product code and message number. A lookup by code
 * returns a list, and a lookup by code and number returns one nullable message.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.ProductMessagesDto

interface IProductMessageRepository {

    suspend fun deleteAll()
    suspend fun getMessagesByProductCode(id: Int): List<ProductMessagesDto>


    suspend fun getAll(): List<ProductMessagesDto>
    suspend fun getMessageByProductCodeAndNumber(
        productCode: Int,
        number: Int,
    ): ProductMessagesDto?

    suspend fun save(messageDto: ProductMessagesDto): Long
    suspend fun clearAll()
}
