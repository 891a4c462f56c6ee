/*
 * Suspend lookup of font styles by id, which may yield null, plus a default style that is never
 * null.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.FontStyleDto

interface IFontStyleRepository {
    suspend fun getById(id: Int): FontStyleDto?
    suspend fun getDefault(): FontStyleDto
}
