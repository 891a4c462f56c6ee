/*
 * Holds one row of the prediction_yearly table, with the same fields and defaults as
 * PredictionMonthly: a date, a productId and integer counters that start at zero.
 */
package ru.obmenia.scales.libPredictionDatabase.db.model

import java.util.Date

data class PredictionYearly(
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
    /**
     * Every column constant here has the same value as in PredictionMonthly, so only TABLE_NAME
     * tells the two apart; the two processed constants drop the _COUNT suffix that their stored
     * names keep.
     */
    companion object {
        const val TABLE_NAME = "prediction_yearly"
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
