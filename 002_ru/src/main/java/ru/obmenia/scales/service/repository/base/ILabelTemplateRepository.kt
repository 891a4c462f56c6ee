/*
 * Suspend contract for label templates, which can be saved in full or short form. Their items can
 * be cleared for one template, or across all templates not in a protected set.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.dto.LabelTemplateShortDto

interface ILabelTemplateRepository {
    /**
     * Leaving all out is the same as passing true.
     */
    suspend fun getById(id: Int, all: Boolean = true): LabelTemplateDto?

    suspend fun getAllShort(): List<LabelTemplateShortDto>

    suspend fun save(labelTemplate: LabelTemplateDto)

    suspend fun save(labelTemplate: LabelTemplateShortDto)

    suspend fun clearLabelTemplateItems(templateId: Int): Boolean

    /**
     * Takes the ids of the templates whose items must be kept, and returns a list of Int values.
     */
    suspend fun clearUnusedLabelTemplateItems(protectedTemplateIds: Set<Int>): List<Int>
}
