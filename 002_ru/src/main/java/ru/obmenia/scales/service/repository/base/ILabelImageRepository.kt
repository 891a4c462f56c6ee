/*
 * Suspend access to label images: lookups by id or by number that may yield null, and saving that
 * returns an Int. Listing returns database LabelImage models rather than DTOs.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.database.model.LabelImage
import ru.obmenia.scales.service.dto.LabelImageDto

interface ILabelImageRepository {
    suspend fun getById(id: Int): LabelImageDto?
    suspend fun getAll(): List<LabelImage>
    suspend fun getByNumber(number: Int): LabelImageDto?
    suspend fun save(labelImageDto: LabelImageDto): Int
}
