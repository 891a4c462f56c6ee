/*
 * Label image repository that runs each DAO call on the IO dispatcher, wraps single lookups as
 * DTOs and returns null when no row matches.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.database.dao.LabelImageDao
import ru.obmenia.scales.database.model.LabelImage
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.repository.base.ILabelImageRepository

class LabelImageRepositoryImpl @Inject constructor(
    private val databaseLabelImageDao: LabelImageDao
): ILabelImageRepository {
    /**
     * Stores the DTO's labelImage through the DAO and narrows the insert result to Int.
     */
    override suspend fun save(labelImageDto: LabelImageDto): Int = withContext(Dispatchers.IO) {
        databaseLabelImageDao.insert(
            labelImageDto.labelImage
        ).toInt()
    }

    override suspend fun getByNumber(number: Int): LabelImageDto? = withContext(Dispatchers.IO) {
        // A missing row yields null; a found row goes through LabelImageDto.getLabelImageDtoFrom,
        // as in getById.
        databaseLabelImageDao.getByNumber(number)?.let {
            LabelImageDto.getLabelImageDtoFrom(it)
        }
    }

    override suspend fun getById(id: Int): LabelImageDto? = withContext(Dispatchers.IO) {
        databaseLabelImageDao.getById(id)?.let {
            LabelImageDto.getLabelImageDtoFrom(it)
        }
    }

    /**
     * Unlike the single lookups, returns the DAO's LabelImage entities without wrapping them in
     * DTOs.
     */
    override suspend fun getAll(): List<LabelImage> = withContext(Dispatchers.IO) {
        databaseLabelImageDao.getAll()
    }

}
