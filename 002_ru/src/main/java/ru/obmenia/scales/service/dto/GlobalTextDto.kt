/*
 * Carries global label text to the service layer, building the database model through the
 * globalText getter and reading one back through a null-tolerant factory.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.label.GlobalText

data class GlobalTextDto(
    val id: Int = 0,
    val content: String,
    val deleted: Boolean = false
) {

    val globalText: GlobalText
        get() = GlobalText(id, content, deleted)

    companion object {
        // A null model gives a null DTO, so optional text maps without a separate check.
        fun getGlobalTextDtoFrom(globalText: GlobalText?): GlobalTextDto? {
            return if (globalText == null) {
                null
            } else GlobalTextDto(globalText.id, globalText.content, globalText.deleted)
        }
    }
}
