/*
 * Holds one font row with a deleted flag; the companion gives its table and column names.
 */
package ru.obmenia.scales.database.model

data class Font (
    val id: Int,
    val name: String,
    val deleted: Boolean
) {
    companion object {
        const val TABLE_NAME = "font"

        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_DELETED = "deleted"
    }
}
