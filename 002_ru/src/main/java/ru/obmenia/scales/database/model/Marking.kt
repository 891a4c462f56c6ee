/*
 * Pairs a product code with one marking code string as a row of the marking table, with its table
 * and column names.
 */
package ru.obmenia.scales.database.model

data class Marking(
    val id: Long,
    val productCode: Int,
    val markingCode: String
) {
    companion object {
        const val TABLE_NAME = "marking"
        const val COLUMN_ID = "id"
        const val COLUMN_PRODUCT_CODE = "product_code"
        const val COLUMN_MARKING_CODE = "marking_code"
    }
}
