/*
 * Suspend contract for category storage: lookup by id, listing, saving, and deleting one category
 * or clearing all of them.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.CategoryDto

interface ICategoryRepository {
    suspend fun getById(categoryId: Int): CategoryDto?

    suspend fun getCategories(): List<CategoryDto>

    suspend fun save(categoryDto: CategoryDto): Long

    suspend fun clearAll()

    suspend fun delete(id: Int)
}
