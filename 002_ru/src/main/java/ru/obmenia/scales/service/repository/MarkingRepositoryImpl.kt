/*
 * Adapts MarkingDao to IMarkingRepository. Each read wraps the returned database entity in a
 * MarkingDto, and save unwraps the dto's marking field before inserting it. Every method is a
 * single delegated DAO call with no dispatcher switch or caching, so threading is left to the
 * DAO's suspend functions.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject

import ru.obmenia.scales.database.dao.MarkingDao
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.repository.base.IMarkingRepository

class MarkingRepositoryImpl @Inject constructor(private val databaseMarkingDao: MarkingDao) :
    IMarkingRepository {

    override suspend fun getAll(): List<MarkingDto> {
        return databaseMarkingDao.getAll().map { MarkingDto(it) }
    }

    /**
     * A missing row stays null through the safe call rather than becoming a dto.
     */
    override suspend fun getById(markingId: Long): MarkingDto? {
        return databaseMarkingDao.getById(markingId)?.let { MarkingDto(it) }
    }

    override suspend fun getByCode(markingCode: String): MarkingDto? {
        return databaseMarkingDao.getByMarkingCode(markingCode)?.let { MarkingDto(it) }
    }

    override suspend fun getOne(productCode: Int): MarkingDto? {
        return databaseMarkingDao.getOne(productCode)?.let { MarkingDto(it) }
    }

    override suspend fun getCount(productCode: Int): Long {
        return databaseMarkingDao.getCount(productCode)
    }

    override suspend fun deleteById(id: Long) {
        databaseMarkingDao.deleteById(id)
    }

    override suspend fun deleteByCode(code: String){
        databaseMarkingDao.deleteByMarkingCode(code)
    }

    /**
     * Returns whatever the DAO insert yields for the unwrapped entity. The dto wrapper itself is
     * not stored.
     */
    override suspend fun save(marking: MarkingDto): Long? {
        return databaseMarkingDao.insert(marking.marking)
    }

    override suspend fun clearAll() {
        databaseMarkingDao.clearAll()
    }

    /**
     * Unlike clearAll, this removes only the rows that match this product code.
     */
    override suspend fun clearAllByProduct(productCode: Int) {
        databaseMarkingDao.deleteByProductCode(productCode)
    }
}
