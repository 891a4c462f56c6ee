/*
 * Holds one font style row; the companion gives its table and column names.
 */
package ru.obmenia.scales.database.model

data class FontStyle (
    val id: Int,
    val name: String,
    val font: Int,
    val textSize: Float,
    val scale_x: Float,
    val deleted: Boolean = false
) {
    companion object {
        const val TABLE_NAME = "font_style"

        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_FONT = "font"
        /**
         * The column is text_size while the property is textSize, so column and property names
         * differ here.
         */
        const val COLUMN_TEXT_SIZE = "text_size"
        /**
         * The constant is named for text scale, but its value matches the scale_x property.
         */
        const val COLUMN_TEXT_SCALE_X = "scale_x"
        const val COLUMN_DELETED = "deleted"
    }
}
