/*
 * Describes a text item bound to a global text. It passes the common and text fields up to
 * LabelItemTextDto with the type set to TEXT_GLOBAL, and keeps only the two global-text ids
 * itself.
 */
package ru.obmenia.scales.service.dto

import android.graphics.Paint
import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType

/**
 * The item type is fixed to TEXT_GLOBAL, so isStatic is always false.
 */
class LabelItemGlobalTextDto (
    idItem: Int = 0,
    idTemplate: Int = 0,
    x: Int = 0,
    y: Int = 0,
    deleted: Boolean = false,
    idFontStyle: Int = 0,
    idItemText: Int = 0,
    textAlign: Paint.Align = Paint.Align.LEFT,
    val idItemGlobalText: Int = 0,
    val idGlobalText: Int = 0,
    orientation: LabelItemOrientation = LabelItemOrientation.STANDARD,
    width: Int? = null,
    height: Int? = null,
    fontName: String? = null,
): LabelItemTextDto(
    idItem,
    idTemplate,
    x,
    y,
    deleted,
    itemType = ItemType.TEXT_GLOBAL,
    textAlign = textAlign,
    idFontStyle = idFontStyle,
    idItemText = idItemText,
    orientation = orientation,
    width = width,
    height = height,
    fontName = fontName
) {
    /**
     * Appends the two global-text ids after the base and text fields, so the string reads in
     * class-hierarchy order.
     */
    override fun toString(): String {
        return super.toString() + ", " +
                "idItemGlobalText=$idItemGlobalText, " +
                "idGlobalText=$idGlobalText"
    }
}
