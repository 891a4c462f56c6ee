/*
 * Mirrors a database font style as a DTO: the secondary constructor copies from the model, and
 * dbFontStyle builds a model back.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.FontStyle

data class FontStyleDto(
    val id: Int = 0,
    val name: String = "",
    val font: Int,
    val textSize: Float,
    val scale_x: Float,
    val deleted: Boolean = false) {
    constructor(fontStyle: FontStyle): this(
        fontStyle.id,
        fontStyle.name,
        fontStyle.font,
        fontStyle.textSize,
        fontStyle.scale_x,
        fontStyle.deleted)

    /**
     * Each access builds a new FontStyle from the current fields.
     */
    val dbFontStyle: FontStyle get() = FontStyle(id, name, font, textSize, scale_x, deleted)
}
