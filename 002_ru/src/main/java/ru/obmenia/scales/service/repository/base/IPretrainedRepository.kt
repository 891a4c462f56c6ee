/*
 * Suspend storage of pretrained entries and of recognition systems per PredictionServiceType.
 * Entries can be saved in bulk as database models or one at a time as a DTO, which returns a Long.
 * Lookups by Int code give DTOs, while lookups by type give models.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.database.model.Pretrained
import ru.obmenia.scales.database.model.RecognitionSystem
import ru.obmenia.scales.service.dto.PretrainedDto

interface IPretrainedRepository {
    suspend fun getByType(type: PredictionServiceType): List<Pretrained>

    suspend fun getByCode(code: Int): PretrainedDto?

    suspend fun save(pretrained: List<Pretrained>)

    suspend fun save(pretrained: PretrainedDto): Long

    suspend fun clearAll()

    suspend fun delete(code: Int)

    /**
     * Returns at most one system for a type, or null.
     */
    suspend fun getRecognitionSystemByType(type: PredictionServiceType): RecognitionSystem?

    suspend fun checkIsPretrained(code: Int): Boolean

    /**
     * Returns a Long id, which may be null.
     */
    suspend fun addRecognitionSystem(recognitionSystem: RecognitionSystem): Long?

    suspend fun deleteRecognitionSystem(type: PredictionServiceType)
}
