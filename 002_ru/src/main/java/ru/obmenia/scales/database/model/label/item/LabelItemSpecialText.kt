/*
 * Holds one item_special_text row (id, item_text number, TextType and nullable data), and the
 * companion gives its table and column names.
 */
package ru.obmenia.scales.database.model.label.item

import ru.obmenia.scales.database.model.enums.TextType

data class LabelItemSpecialText(
    val id: Int,
    val item_text: Int,
    val type: TextType,
    val data: String?
) {
    companion object {
        const val TABLE_NAME = "item_special_text"
        const val COLUMN_ID = "id"
        /**
         * Same name as the table of LabelItemText.
         */
        const val COLUMN_ITEM_TEXT = "item_text"
        const val COLUMN_TYPE = "type"
        const val COLUMN_DATA = "data"
    }
}
