/*
 * Holds one production lot: which product, when it was made and an optional shelf-life date, with
 * table and column names for queries.
 */
package ru.obmenia.scales.database.model

import java.util.Date

data class LotOfProduct(
    val id: Long,
    val productId: Int,
    val manufactureDate: Date,
    val shelfLifeDateTime: Date?,
) {

    companion object {
        const val COLUMN_ID = "id"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_MANUFACTURE_DATE = "manufacture_date"
        const val COLUMN_SHELF_LIFE_DATE = "shelf_life_datetime"

        const val TABLE_NAME = "lot_of_product"
    }
}
