/*
 * Suspend storage of product lots keyed by a Long id. It offers listing, filtering by Int product
 * id, a lookup that may yield null, saving with a nullable Long result, and deletion by id, by
 * product or of all data.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.LotOfProductDto

interface ILotOfProductRepository {
    suspend fun getAll(): List<LotOfProductDto>

    suspend fun getByProductId(productId: Int): List<LotOfProductDto>

    suspend fun getById(id: Long): LotOfProductDto?

    suspend fun save(lot: LotOfProductDto): Long?

    suspend fun deleteById(id: Long)

    suspend fun deleteAllData()

    suspend fun deleteByProductId(productId: Int)
}
