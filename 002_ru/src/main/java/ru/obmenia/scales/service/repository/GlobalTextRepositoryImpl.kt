/*
 * Saves and looks up global texts through GlobalTextDao and converts rows into GlobalTextDto. save
 * updates by id or inserts, while saveAndGet always inserts and returns a copy carrying the new
 * id. getAll hides rows flagged as deleted, but the single lookups return whatever row matches.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.dao.GlobalTextDao
import ru.obmenia.scales.service.dto.GlobalTextDto
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository

class GlobalTextRepositoryImpl @Inject constructor(
    val databaseGlobalTextDao: GlobalTextDao,
) : IGlobalTextRepository {

    override suspend fun save(globalTextDto: GlobalTextDto): Int {
        return  withContext(Dispatchers.IO) {
            // An existing text is updated (the user-text commands rewrite texts 1..10), a new one inserted.
            if (databaseGlobalTextDao.getById(globalTextDto.id) != null) {
                databaseGlobalTextDao.update(globalTextDto.globalText)
                // The update call yields no id, so the caller's id is returned as the saved one.
                return@withContext globalTextDto.id
            }
            databaseGlobalTextDao.insert(globalTextDto.globalText).toInt()
        }
    }

    override suspend fun saveAndGet(globalTextDto: GlobalTextDto): GlobalTextDto? {
        return  withContext(Dispatchers.IO) {
            val id = databaseGlobalTextDao.insert(globalTextDto.globalText).toInt()
            // The result is rebuilt from the input's content and deleted flag, not read back from
            // the database, so only the id changes.
            GlobalTextDto(id,globalTextDto.content, globalTextDto.deleted)
        }
    }

    override suspend fun getById(id: Int): GlobalTextDto? {
        return databaseGlobalTextDao.getById(id)?.let(GlobalTextDto::getGlobalTextDtoFrom)
    }

    override suspend fun getByContent(textContent: String): GlobalTextDto? {
        return databaseGlobalTextDao.getByContent(textContent)?.let(GlobalTextDto::getGlobalTextDtoFrom)
    }

    override suspend fun getAll(): List<GlobalTextDto> {
        return withContext(Dispatchers.IO) {
            // Deleted rows are dropped in memory after getAll has loaded them.
            databaseGlobalTextDao.getAll().filter { !it.deleted }.map {
                GlobalTextDto(it.id, it.content, it.deleted)
            }
        }
    }

}
