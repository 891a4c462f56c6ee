/*
 * Repository for pretrained records and recognition systems that delegates to PretrainedDao,
 * wrapping every call in withContext(Dispatchers.IO) so callers may invoke it from any coroutine.
 * A PredictionServiceType is never stored directly: each type-based query, insert and delete
 * passes its toString() value as the key. getRecognitionSystemByType builds on
 * addRecognitionSystem to return an existing system or create one, and checkIsPretrained builds on
 * getByCode.
 */
package ru.obmenia.scales.service.repository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.database.dao.PretrainedDao
import ru.obmenia.scales.database.model.Pretrained
import ru.obmenia.scales.database.model.RecognitionSystem
import ru.obmenia.scales.service.dto.PretrainedDto
import ru.obmenia.scales.service.repository.base.IPretrainedRepository

class PretrainedRepositoryImpl @Inject constructor(
    private val databasePretrainedDao: PretrainedDao
) : IPretrainedRepository {

    /**
     * A missing code gives null; a found entity is wrapped in a new PretrainedDto.
     */
    override suspend fun getByCode(code: Int): PretrainedDto? = withContext(Dispatchers.IO) {
        databasePretrainedDao.getByCode(code)?.let { PretrainedDto(it) }
    }

    /**
     * Stores the entity held inside the DTO and returns the Long that the DAO insert reports.
     */
    override suspend fun save(pretrained: PretrainedDto): Long = withContext(Dispatchers.IO) {
        databasePretrainedDao.insert(pretrained.pretrained)
    }

    override suspend fun save(pretrained: List<Pretrained>): Unit = withContext(Dispatchers.IO) {
        databasePretrainedDao.insertAll(pretrained)
    }

    override suspend fun getByType(type: PredictionServiceType): List<Pretrained> =
        withContext(Dispatchers.IO) {
            databasePretrainedDao.getByType(type.toString())
        }

    /**
     * Get-or-create: an existing row for the type string is returned as is, otherwise one is
     * inserted and a fresh object carrying the new id is built.
     */
    override suspend fun getRecognitionSystemByType(type: PredictionServiceType): RecognitionSystem {
        return withContext(Dispatchers.IO) {

            // Сначала пытаемся получить существующую систему по типу
            val existingSystem = databasePretrainedDao.getRecognitionSystemByType(type.toString())

            // Если система существует, возвращаем её
            if (existingSystem != null) {
                return@withContext existingSystem
            }

            // Если система не существует, создаем новую
            val newSystem = RecognitionSystem(0, type.toString())
            // This calls the repository's own suspending insert, which switches to the IO
            // dispatcher again while already on it.
            val newId = addRecognitionSystem(newSystem)

            // Проверяем, что мы успешно создали новую запись
            if (newId > 0) {
                return@withContext RecognitionSystem(
                    newId.toInt(),
                    type.toString()
                )
            } else {
                throw IllegalStateException("Failed to get the recognition system ID")
            }
        }
    }

    override suspend fun addRecognitionSystem(recognitionSystem: RecognitionSystem): Long =
        withContext(Dispatchers.IO) {
            databasePretrainedDao.insertRecognitionSystem(recognitionSystem)
        }

    override suspend fun deleteRecognitionSystem(type: PredictionServiceType): Unit =
        withContext(Dispatchers.IO) {
            databasePretrainedDao.deleteRecognitionSystem(type.toString())
        }

    override suspend fun checkIsPretrained(code: Int): Boolean {
        return withContext(Dispatchers.IO) {
            // Existence is tested by loading and wrapping the full record, then checking it
            // against null.
            getByCode(code) != null
        }
    }

    override suspend fun delete(code: Int): Unit = withContext(Dispatchers.IO) {
        databasePretrainedDao.delete(code)
    }

    override suspend fun clearAll(): Unit = withContext(Dispatchers.IO) {
        databasePretrainedDao.deleteAll()
    }
}
