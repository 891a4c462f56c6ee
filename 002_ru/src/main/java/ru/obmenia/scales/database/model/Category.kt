/*
 * Holds one category row; the companion gives its table and column names, and the number may be
 * absent.
 */
package ru.obmenia.scales.database.model

data class Category (
    val id: Int,
    val name: String,
    val number: Int? = null
) {
    companion object {
        const val TABLE_NAME = "category"

        const val COLUMN_ID = "id"
        const val COLUMN_NUMBER = "number"
        const val COLUMN_NAME = "name"
    }
}
