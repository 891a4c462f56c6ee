/*
 * Describes a text item whose content depends on its TextType. The type is fixed to TEXT_SPECIAL,
 * so LabelItemDto.isStatic casts to this class and reads textType.static. Common and text fields
 * go up to LabelItemTextDto, while the special-text id, text type and optional data stay here.
 */
package ru.obmenia.scales.service.dto

import android.graphics.Paint
import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType

class LabelItemSpecialTextDto (
    idItem: Int = 0,
    idTemplate: Int = 0,
    x: Int = 0,
    y: Int = 0,
    deleted: Boolean = false,
    idFontStyle: Int = 0,
    idItemText: Int = 0,
    textAlign: Paint.Align = Paint.Align.LEFT,
    val idItemSpecialText: Int = 0,
    val textType: TextType = TextType.NUMBER_PLU,
    orientation: LabelItemOrientation = LabelItemOrientation.STANDARD,
    width: Int? = null,
    height: Int? = null,
    fontName: String? = null,

    val data: String? = null
): LabelItemTextDto(
    idItem,
    idTemplate,
    x,
    y,
    deleted,
    itemType = ItemType.TEXT_SPECIAL,
    textAlign = textAlign,
    idFontStyle = idFontStyle,
    idItemText = idItemText,
    orientation = orientation,
    width = width,
    height = height,
    fontName = fontName
) {
    /**
     * The data field is not included in the string.
     */
    override fun toString(): String {
        return super.toString() + ", " +
                "idItemSpecialText=$idItemSpecialText, " +
                "textType=$textType"
    }
}
