/*
 * Room entity for prediction_daily: per-product counters for one date, in the same counter columns
 * that the DAO's aggregate SQL sums for other tables. Every counter defaults to 0, so a new row
 * can be built from only id, date and productId.
 */
package ru.obmenia.scales.libPredictionDatabase.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = PredictionDaily.TABLE_NAME,
)
data class PredictionDaily(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    val id: Long,
    @ColumnInfo(name = COLUMN_DATE)
    val date: Date,
    @ColumnInfo(name = COLUMN_PRODUCT_ID)
    val productId: Long,
    @ColumnInfo(name = COLUMN_WEIGHTINGS_COUNT)
    val weightingsCount: Int = 0,
    @ColumnInfo(name = COLUMN_TOP_1_COUNT)
    val top1Count: Int = 0,
    @ColumnInfo(name = COLUMN_TOP_2_COUNT)
    val top2Count: Int = 0,
    @ColumnInfo(name = COLUMN_TOP_3_COUNT)
    val top3Count: Int = 0,
    @ColumnInfo(name = COLUMN_TOP_4_COUNT)
    val top4Count: Int = 0,
    @ColumnInfo(name = COLUMN_TOP_5_COUNT)
    val top5Count: Int = 0,
    @ColumnInfo(name = COLUMN_PROCESSED_WITH_PREDICTION)
    val processedWithPredictionCount: Int = 0,
    @ColumnInfo(name = COLUMN_PROCESSED_WITHOUT_PREDICTION)
    val processedWithoutPredictionCount: Int = 0,
) {
    /**
     * These column names match the names the DAO's SQL uses for prediction_yearly and
     * prediction_monthly, which the summing queries depend on.
     */
    companion object {
        const val TABLE_NAME = "prediction_daily"

        const val COLUMN_ID = "id"
        const val COLUMN_DATE = "date"
        const val COLUMN_PRODUCT_ID = "product_id"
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
