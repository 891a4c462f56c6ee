/*
 * Reads and saves font styles through FontStyleDao, wrapping each stored row in a FontStyleDto.
 * Every DAO call runs on the IO dispatcher, so callers can suspend on the main thread.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.dao.FontStyleDao
import ru.obmenia.scales.service.dto.FontStyleDto
import ru.obmenia.scales.service.repository.base.IFontStyleRepository

class FontStyleRepositoryImpl @Inject constructor(
    private val databaseFontStyleDao: FontStyleDao,
) : IFontStyleRepository {

    override suspend fun getDefault(): FontStyleDto {
        return withContext(Dispatchers.IO) {
            // Takes the row the DAO returns as first. An empty table throws instead of returning
            // null, so callers can rely on a default existing.
            databaseFontStyleDao.getFirst()?.let(::FontStyleDto)
                ?: throw IllegalArgumentException("No fontStyles in database")
        }
    }

    override suspend fun getById(id: Int): FontStyleDto? {
        return withContext(Dispatchers.IO) {
            databaseFontStyleDao.getById(id)?.let(::FontStyleDto)
        }
    }

    suspend fun save(fontStyleDto: FontStyleDto): Int {
        return withContext(Dispatchers.IO) {
            // The insert returns a Long row id, which is narrowed to Int to match the ids taken by
            // getById.
            databaseFontStyleDao.insert(fontStyleDto.dbFontStyle).toInt()
        }
    }

}
