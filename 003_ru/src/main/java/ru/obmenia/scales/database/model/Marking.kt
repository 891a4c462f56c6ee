/*
 * Holds one marking code row tied to a product through productId, plus the marking table and
 * column names.
 */
package ru.obmenia.scales.database.model

data class Marking(
    val id: Long,
    val markingCode: String,
    val productId: Long
) {

    companion object {

        /** Имя таблицы */
        const val TABLE_NAME = "marking"

        /** Имена полей */
        const val COLUMN_ID = "id"
        const val COLUMN_MARKING_CODE = "marking_code"
        const val COLUMN_PRODUCT_ID = "product_id"
    }
}
