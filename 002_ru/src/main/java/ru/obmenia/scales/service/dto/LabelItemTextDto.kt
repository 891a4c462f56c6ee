/*
 * Sealed middle layer for text items: it stores alignment, font style, text id, orientation and
 * optional size and font name. It passes the common fields and the item type chosen by each
 * subclass up to LabelItemDto.
 */
package ru.obmenia.scales.service.dto

import android.graphics.Paint
import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType

sealed class LabelItemTextDto (
    idItem: Int = 0,
    idTemplate: Int = 0,
    x: Int = 0,
    y: Int = 0,
    deleted: Boolean = false,
    itemType: ItemType = ItemType.TEXT_SPECIAL,
    val textAlign: Paint.Align = Paint.Align.LEFT,
    val idFontStyle: Int = 0,
    val idItemText: Int = 0,
    val orientation: LabelItemOrientation = LabelItemOrientation.STANDARD,
    val width: Int? = null,
    val height: Int? = null,
    val fontName: String? = null
) : LabelItemDto(
    idItem = idItem,
    idTemplate = idTemplate,
    x = x,
    y = y,
    deleted = deleted,
    itemType = itemType
)  {

    /**
     * Width, height and fontName are joined with spaces rather than commas, so they read as one
     * run after orientation.
     */
    override fun toString(): String {
        return super.toString() + ", " +
                "textAlign=$textAlign, " +
                "idFontStyle=$idFontStyle, " +
                "idItemText=$idItemText, " +
                "orientation=$orientation, " +
                "width=$width " +
                "height=$height " +
                "fontName=$fontName"
    }
}
