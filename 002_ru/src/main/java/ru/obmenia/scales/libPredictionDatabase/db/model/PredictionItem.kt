/*
 * Holds one row of the prediction_item table as an immutable data class, and keeps that table's
 * name and column names as constants in its companion object.
 */
package ru.obmenia.scales.libPredictionDatabase.db.model

data class PredictionItem(
    val id: Long,

    val productId: Long,

    val predictionId: Long,

    val rate: Float?,

    val topN: Int?,

    val confirmed: Boolean = false,

    val confirmationSource: Int = 0,
) {
    /**
     * The constant values are the stored column names, not the property names; note that top_N
     * keeps its capital N.
     */
    companion object {
        const val TABLE_NAME = "prediction_item"

        const val COLUMN_ID = "id"
        const val COLUMN_PRODUCT_ID = "product_id"
        const val COLUMN_PREDICTION_ID = "prediction_id"
        const val COLUMN_RATE = "rate"
        const val COLUMN_TOP_N = "top_N"
        const val COLUMN_CONFIRMED = "confirmed"
        const val COLUMN_CONFIRMATION_SOURCE = "confirmation_source"
    }
}
