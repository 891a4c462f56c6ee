/*
 * Stores a rate for a product code with its start and update dates, plus constants naming the
 * product_rate table and its columns.
 */
package ru.obmenia.scales.database.model

import java.util.Date

data class ProductRate(
    val product_code: Int,
    val startDate: Date,
    val updateDate: Date,
    val rate: Float
) {
    companion object {
        const val TABLE_NAME = "product_rate"
        const val COLUMN_CODE = "product_code"
        const val COLUMN_RATE = "rate"
        const val COLUMN_START_DATE = "start_date"
        const val COLUMN_UPDATE_DATE = "update_date"
    }
}
