/*
 * Suspend storage of markings, reachable by Long id or by String code. Clearing, fetching one
 * marking and counting can also be done per product, using an Int product code.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.MarkingDto

interface IMarkingRepository {
    suspend fun getAll(): List<MarkingDto>

    suspend fun getById(markingId: Long): MarkingDto?

    suspend fun getByCode(markingCode: String): MarkingDto?

    suspend fun save(marking: MarkingDto): Long?

    suspend fun deleteById(id: Long)

    suspend fun clearAll()
    suspend fun clearAllByProduct(productCode: Int)
    suspend fun deleteByCode(code: String)

    /**
     * The result may be null, so callers must handle a product code with no marking; getCount
     * gives the total as a Long.
     */
    suspend fun getOne(productCode: Int): MarkingDto?

    suspend fun getCount(productCode: Int): Long
}
