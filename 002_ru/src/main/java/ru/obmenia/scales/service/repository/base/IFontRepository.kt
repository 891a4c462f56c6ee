/*
 * Suspend contract for fonts: a lookup by id that may yield null, a default font that is never
 * null, and saving.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.FontDto

interface IFontRepository {
    suspend fun getById(id: Int): FontDto?
    suspend fun getDefault(): FontDto
    suspend fun save(fontDto: FontDto): Int
}
