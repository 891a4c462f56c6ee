/*
 * Describes one row of the global_text table and gives the table and column names as constants.
 */
package ru.obmenia.scales.database.model.label

/**
 * таблица глобальных текстов
 **/
data class GlobalText(
    val id: Int,
    val content: String,
    val deleted: Boolean
) {
    companion object {
        const val TABLE_NAME = "global_text"
        const val COLUMN_ID = "id"
        const val COLUMN_CONTENT = "content"
        const val COLUMN_DELETED = "deleted"
    }
}
