/*
 * Suspend contract for storing GlobalTextDto records and finding them by id or by text content;
 * saveAndGet returns a nullable dto and save returns an Int.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.GlobalTextDto

interface IGlobalTextRepository {
    suspend fun getAll(): List<GlobalTextDto>
    suspend fun getById(id: Int): GlobalTextDto?
    suspend fun getByContent(textContent: String): GlobalTextDto?
    suspend fun saveAndGet(globalTextDto: GlobalTextDto): GlobalTextDto?
    suspend fun save(globalTextDto: GlobalTextDto): Int
}
