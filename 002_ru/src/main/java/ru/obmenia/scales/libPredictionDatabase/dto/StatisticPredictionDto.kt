/*
 * Copies a stored prediction's id, date and session identifier into an immutable value for
 * statistics callers, with a plain field-by-field copy and no validation.
 */
package ru.obmenia.scales.libPredictionDatabase.dto

import java.util.Date

import ru.obmenia.scales.libPredictionDatabase.db.model.Prediction

data class StatisticPredictionDto(
    val id: Long,
    val date: Date,
    val sessionId: String,
) {
    companion object {
        internal fun convert(prediction: Prediction) = StatisticPredictionDto(
            id = prediction.id,
            date = prediction.date,
            sessionId = prediction.sessionId,
        )
    }
}
