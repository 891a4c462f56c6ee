/*
 * Maps between FontDto and the Font entity, with every FontDao call running on Dispatchers.IO.
 * save builds a fresh Font from the DTO's id, name and deleted fields, and the reads wrap entities
 * in FontDto.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.dao.FontDao
import ru.obmenia.scales.database.model.Font
import ru.obmenia.scales.service.dto.FontDto
import ru.obmenia.scales.service.repository.base.IFontRepository

class FontRepositoryImpl @Inject constructor(
    val databaseFontDao: FontDao
) : IFontRepository {

    override suspend fun save(fontDto: FontDto): Int {
        return withContext(Dispatchers.IO) {
            // insert's Long result is narrowed with toInt() to fit the interface's Int return.
            databaseFontDao.insert(
                Font(
                    fontDto.idFont,
                    fontDto.name,
                    fontDto.deleted
                )
            ).toInt()
        }
    }

    override suspend fun getDefault(): FontDto {
        return withContext(Dispatchers.IO) {
            // Unlike getById, an empty result throws IllegalArgumentException, so callers need at
            // least one font row present.
            databaseFontDao.getFirst()?.let { FontDto(it) } ?: throw IllegalArgumentException("No fonts in database")
        }
    }

    override suspend fun getById(id: Int): FontDto? {
        return withContext(Dispatchers.IO) {
            databaseFontDao.getById(id)?.let { FontDto(it) }
        }
    }
}
