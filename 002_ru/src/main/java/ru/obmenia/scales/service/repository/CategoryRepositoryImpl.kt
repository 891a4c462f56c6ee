/*
 * Reads and writes categories through the injected CategoryDao, running every DAO call inside
 * withContext(Dispatchers.IO) so that database work leaves the caller's dispatcher. Entity rows
 * are wrapped in CategoryDto on the way out and unwrapped through its category property on save.
 * The only state is the DAO, so the calls need no particular order.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.dao.CategoryDao
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.repository.base.ICategoryRepository

class CategoryRepositoryImpl @Inject constructor(
    private val databaseCategoryDao: CategoryDao
) : ICategoryRepository {

    /**
     * Not part of ICategoryRepository, and it yields null rather than throwing when getFirst finds
     * nothing.
     */
    suspend fun getFirstCategoryId() = withContext(Dispatchers.IO) { databaseCategoryDao.getFirst()?.id }

    override suspend fun getCategories(): List<CategoryDto> {
        return withContext(Dispatchers.IO) {
            databaseCategoryDao.getAll().map { category ->
                CategoryDto(
                    category
                )
            }
        }
    }

    override suspend fun getById(categoryId: Int): CategoryDto? {
        return withContext(Dispatchers.IO) {
            // An unknown id gives null through the safe call instead of an exception.
            databaseCategoryDao.getById(categoryId)
                ?.let { CategoryDto(it) }
        }
    }

    override suspend fun save(categoryDto: CategoryDto): Long {
        return withContext(Dispatchers.IO) {
            // The Long that insert returns is passed back unchanged.
            databaseCategoryDao.insert(
                categoryDto.category
            )
        }
    }

    override suspend fun delete(id: Int) {
        withContext(Dispatchers.IO) { databaseCategoryDao.delete(id) }
    }

    override suspend fun clearAll() {
        withContext(Dispatchers.IO) { databaseCategoryDao.clearAllData() }
    }
}
