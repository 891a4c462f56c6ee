/*
 * Holds one item_text row with text settings: font style, Paint.Align alignment, and nullable
 * orientation, width, height and font name; the companion names its table and columns.
 */
package ru.obmenia.scales.database.model.label.item

import android.graphics.Paint

data class LabelItemText(
    val id: Int,
    val item: Int,
    val fontStyle: Int,
    val textAlign: Paint.Align,
    val orientation: Int?,
    val width: Int?,
    val height: Int?,
    val fontName: String? = null
) {
    companion object {
        const val TABLE_NAME = "item_text"

        const val COLUMN_ID = "id"
        const val COLUMN_ITEM = "item"
        const val COLUMN_FONT_STYLE = "font_style"
        const val COLUMN_TEXT_ALIGN = "text_align"
        const val COLUMN_ORIENTATION = "orientation"
        const val COLUMN_WIDTH = "width"
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_FONT_NAME = "font_name"
    }
}
