/*
 * Describes one row of the label_item table, an object of a given type at x, y. Its companion
 * constants name the table and columns.
 */
package ru.obmenia.scales.database.model.label.item

import ru.obmenia.scales.database.model.enums.ItemType

/**
 * таблица объектов в шаблоне этикетки
 **/
data class LabelItem(

    val id: Int,
    val template: Int,
    val type: ItemType,
    val x: Int,
    val y: Int,
    val deleted: Boolean,

    ) {
    companion object {
        const val TABLE_NAME = "label_item"
        const val COLUMN_ID = "id"
        /**
         * The template is stored as a plain Int, not as a LabelTemplate object.
         */
        const val COLUMN_TEMPLATE = "template"
        const val COLUMN_TYPE = "type"
        const val COLUMN_X = "x"
        const val COLUMN_Y = "y"
        const val COLUMN_DELETED = "deleted"
    }
}
