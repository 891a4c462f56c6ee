/*
 * Holds one product row, with its id, integer code and name, plus the product table's column
 * names.
 */
package ru.obmenia.scales.libPredictionDatabase.db.model

data class Product(
    val id: Long,

    val code: Int,

    val name: String,
) {
    companion object {
        const val TABLE_NAME = "product"
        const val COLUMN_ID = "id"
        const val COLUMN_CODE = "code"
        const val COLUMN_NAME = "name"
    }
}
