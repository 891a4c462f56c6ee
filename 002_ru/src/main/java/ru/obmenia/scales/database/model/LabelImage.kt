/*
 * Holds one label image row with its number, source, size and flags; the companion gives its table
 * and column names.
 */
package ru.obmenia.scales.database.model

data class LabelImage(
    val id:Int,
    val number: Int,
    val src: String,
    val width: Int,
    val height: Int,
    val deleted: Boolean,
    val needPrintingRostestCode: Boolean
) {
    companion object {
        const val TABLE_NAME = "label_image"

        const val COLUMN_ID = "id"
        const val COLUMN_NUMBER = "number"
        /**
         * The src property is stored under the column named source.
         */
        const val COLUMN_SOURCE = "source"
        const val COLUMN_WIDTH = "width"
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_DELETED = "deleted"

        /**
         * Uses a TMP_ prefix, unlike the other column constants; its name matches
         * needPrintingRostestCode.
         */
        const val TMP_COLUMN_ROSTEST_CODE = "need_printing_rostest_code"
    }
}
