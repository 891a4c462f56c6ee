/*
 * Describes a packer with a name, an optional password and a selected flag, with the table and
 * column names it is stored under.
 */
package ru.obmenia.scales.database.model

data class Packer(
    val id: Int,
    val name: String,
    val password: String? = null,
    val selected: Boolean
) {

    companion object {
        const val TABLE_NAME = "packer"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_PASSWORD = "password"
        const val COLUMN_SELECTED = "selected"
    }
}
