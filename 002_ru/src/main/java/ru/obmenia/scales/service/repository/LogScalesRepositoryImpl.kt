/*
 * Wraps a DAO for scale log records, running every call on the IO dispatcher and converting
 * between database models and LogScalesDto. Reads map each returned model through the LogScalesDto
 * constructor, and saves convert the DTO with toDbModel. Each method makes exactly one DAO call,
 * so the class holds no state of its own and needs no call order.
 */
package ru.obmenia.scales.service.repository

import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.dao.LogScalesDao
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.repository.base.ILogScalesRepository

class LogScalesRepositoryImpl @Inject constructor(
    private val databaseLogScalesDao: LogScalesDao,
) : ILogScalesRepository {
    override suspend fun getById(id: Int): LogScalesDto? = withContext(Dispatchers.IO) {
        return@withContext databaseLogScalesDao.getById(id)?.let(::LogScalesDto)
    }

    override suspend fun getLogsByType(type: LogScalesType): List<LogScalesDto> =
        withContext(Dispatchers.IO) {
            // The enum is passed to the DAO by its code, so the stored code is matched, not the
            // enum itself.
            return@withContext databaseLogScalesDao.getLogsByType(type.code)
                .map(::LogScalesDto)
        }

    override suspend fun getAll(): List<LogScalesDto> = withContext(Dispatchers.IO) {
        return@withContext databaseLogScalesDao.getAll().map(::LogScalesDto)
    }

    override suspend fun getFirstNote(): LogScalesDto? = withContext(Dispatchers.IO) {
        return@withContext databaseLogScalesDao.getFirstNote()?.let(::LogScalesDto)
    }

    override suspend fun getLogsByFilter(
        eventTypes: List<LogScalesType>?,
        startDate: Date?,
        endDate: Date?,
    ): List<LogScalesDto> = withContext(Dispatchers.IO) {
        // The flag is false for both a null and an empty list, and the list argument is never
        // null, so the DAO always gets a non-null list. The dates are passed through as given,
        // null included.
        return@withContext databaseLogScalesDao.getLogsByFilter(
            !eventTypes.isNullOrEmpty(),
            eventTypes ?: emptyList(),
            startDate,
            endDate,
        ).map(::LogScalesDto)
    }

    /**
     * Returns the DAO's Long result unchanged.
     */
    override suspend fun save(logScalesDto: LogScalesDto): Long = withContext(Dispatchers.IO) {
        return@withContext databaseLogScalesDao.save(logScalesDto.getLogScale())
    }

    override suspend fun deleteAllData() {
        withContext(Dispatchers.IO) {
            databaseLogScalesDao.deleteAllData()
        }
    }

    override suspend fun deleteOlder(date: Date) {
        withContext(Dispatchers.IO) {
            databaseLogScalesDao.deleteOlder(date)
        }
    }
}
