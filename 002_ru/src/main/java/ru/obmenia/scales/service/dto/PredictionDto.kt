/*
 * Turns a daily prediction statistic into a service DTO, copying the date and counters one to one,
 * with each topN count stored as the matching positionN count.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.libPredictionDatabase.dto.StatisticDailyPredictionDto
import java.util.Date

data class PredictionDto(
    val date: Date? = null,
    val position1Count: Int = 0,
    val position2Count: Int = 0,
    val position3Count: Int = 0,
    val position4Count: Int = 0,
    val position5Count: Int = 0,
    val weightingsCount: Int = 0
){
    companion object {
        /**
         * Arguments are positional, so they must stay in the constructor's field order.
         */
        internal fun convert(prediction: StatisticDailyPredictionDto): PredictionDto {
            return PredictionDto(
                prediction.date,
                prediction.top1Count,
                prediction.top2Count,
                prediction.top3Count,
                prediction.top4Count,
                prediction.top5Count,
                prediction.weightingsCount
            )
        }
    }
}
