/*
 * Copies a database font's id, name and deleted flag into a read-only DTO.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.Font

data class FontDto(
    val idFont: Int,
    val name: String,
    val deleted: Boolean
) {
    constructor(font: Font) : this(font.id, font.name, font.deleted)

}
