/*
 * Holds one packer row with a name and a selected flag, plus the packer table and column names.
 */
package ru.obmenia.scales.database.model

data class Packer(
    val id: Int,
    val name: String,
    val selected: Boolean
) {

    companion object {

        /** Имя таблицы */
        const val TABLE_NAME = "packer"

        /** Имена полей */
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_SELECTED = "selected"
    }
}
