/*
 * Holds one message row with its text and a deleted flag, plus the message table and column names.
 */
package ru.obmenia.scales.database.model

data class Message(
    val id: Int,
    val value: String,
    val deleted: Boolean
) {

    companion object {

        /** Имя таблицы */
        const val TABLE_NAME = "message"

        /** Имена полей */
        const val COLUMN_ID = "id"
        const val COLUMN_VALUE_MESSAGE = "value"
        const val COLUMN_DELETED = "deleted"
    }

}
