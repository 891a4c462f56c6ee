/*
 * Holds one role row (id, code, name, deleted flag), with companion constants giving the table and
 * column names used when reading or writing it.
 */
package ru.obmenia.scales.database.model

data class Role(
    val id: Int,
    val code: String,
    val name: String,
    val deleted: Boolean
) {
    companion object {
        const val TABLE_NAME = "role"
        const val COLUMN_ID = "id"
        const val COLUMN_CODE = "code"
        const val COLUMN_NAME = "name"
        const val COLUMN_DELETED = "deleted"
    }
}
