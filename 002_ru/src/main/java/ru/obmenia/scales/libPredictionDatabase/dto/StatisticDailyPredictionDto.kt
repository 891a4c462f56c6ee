/*
 * Copies daily, monthly and yearly prediction records into one shared value type, so callers see
 * all three periods through the same fields. Each convert overload maps the same nine fields one
 * to one, with no computation or validation.
 */
package ru.obmenia.scales.libPredictionDatabase.dto

import java.util.Date

import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionDaily
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionMonthly
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionYearly

/**
 * The count fields default to zero only when an instance is built directly; every convert overload
 * passes all nine values, so those defaults never apply to converted records.
 */
data class StatisticDailyPredictionDto(
    val id: Long,
    val date: Date,
    val productId: Long,
    val weightingsCount: Int = 0,
    val top1Count: Int = 0,
    val top2Count: Int = 0,
    val top3Count: Int = 0,
    val top4Count: Int = 0,
    val top5Count: Int = 0,
) {
    companion object {
        /**
         * The overload is chosen at compile time from the argument's static type. Because the
         * overloads are internal, only code in this module can call them; outside code receives
         * instances but cannot use these conversions.
         */
        internal fun convert(prediction: PredictionDaily) = StatisticDailyPredictionDto(
            id = prediction.id,
            date = prediction.date,
            productId = prediction.productId,
            weightingsCount = prediction.weightingsCount,
            top1Count = prediction.top1Count,
            top2Count = prediction.top2Count,
            top3Count = prediction.top3Count,
            top4Count = prediction.top4Count,
            top5Count = prediction.top5Count,
        )
        internal fun convert(prediction: PredictionMonthly) = StatisticDailyPredictionDto(
            id = prediction.id,
            date = prediction.date,
            productId = prediction.productId,
            weightingsCount = prediction.weightingsCount,
            top1Count = prediction.top1Count,
            top2Count = prediction.top2Count,
            top3Count = prediction.top3Count,
            top4Count = prediction.top4Count,
            top5Count = prediction.top5Count,
        )
        internal fun convert(prediction: PredictionYearly) = StatisticDailyPredictionDto(
            id = prediction.id,
            date = prediction.date,
            productId = prediction.productId,
            weightingsCount = prediction.weightingsCount,
            top1Count = prediction.top1Count,
            top2Count = prediction.top2Count,
            top3Count = prediction.top3Count,
            top4Count = prediction.top4Count,
            top5Count = prediction.top5Count,
        )
    }
}
