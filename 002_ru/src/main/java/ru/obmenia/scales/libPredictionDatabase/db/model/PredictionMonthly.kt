/*
 * Holds one row of the prediction_monthly table: per-product counters tied to a date, each
 * defaulting to zero, so a new row can be built from only id, date and productId. The companion
 * object keeps the table and column names, and its field set matches PredictionYearly column for
 * column, differing only in TABLE_NAME.
 */
package ru.obmenia.scales.libPredictionDatabase.db.model

import java.util.Date

data class PredictionMonthly(
    val id: Long,

    val date: Date,

    val productId: Long,

    val weightingsCount: Int = 0,

    val top1Count: Int = 0,

    val top2Count: Int = 0,

    val top3Count: Int = 0,

    val top4Count: Int = 0,

    val top5Count: Int = 0,

    val processedWithPredictionCount: Int = 0,

    val processedWithoutPredictionCount: Int = 0,
) {
    companion object {
        const val TABLE_NAME = "prediction_monthly"
        const val COLUMN_ID = "id"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_DATE = "date"
        const val COLUMN_WEIGHTINGS_COUNT = "weightings_count"
        const val COLUMN_TOP_1_COUNT = "top_1_count"
        const val COLUMN_TOP_2_COUNT = "top_2_count"
        const val COLUMN_TOP_3_COUNT = "top_3_count"
        const val COLUMN_TOP_4_COUNT = "top_4_count"
        const val COLUMN_TOP_5_COUNT = "top_5_count"
        const val COLUMN_PROCESSED_WITH_PREDICTION = "processed_with_prediction_count"
        const val COLUMN_PROCESSED_WITHOUT_PREDICTION = "processed_without_prediction_count"
    }
}
