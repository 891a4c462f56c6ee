/*
 * Holds one stored text message with a deleted flag, and the table and column names that map it.
 */
package ru.obmenia.scales.database.model

data class Message(
    val id: Int,
    val value: String,
    val deleted: Boolean
) {

    companion object {
        const val TABLE_NAME = "message"
        const val COLUMN_ID = "id"
        const val COLUMN_VALUE_MESSAGE = "value"
        const val COLUMN_DELETED = "deleted"
    }
}
