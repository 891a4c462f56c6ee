/*
 * Describes one row of the label_template table and gives its table and column names as constants.
 */
package ru.obmenia.scales.database.model.label

/**
 * Таблица шаблонов этикеток
 **/
data class LabelTemplate(
    val id: Int,
    val name: String?,
    val width: Int?,
    val height: Int,
    val deleted: Boolean
) {
    companion object {
        const val TABLE_NAME = "label_template"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_WIDTH = "width"
        /**
         * Height is the only non-null size, so every row needs it.
         */
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_DELETED = "deleted"
    }
}
