package ru.obmenia.scales.libPredictionDatabase.db

import java.util.Date
import ru.obmenia.scales.libPredictionDatabase.db.model.Prediction

@Throws(IllegalArgumentException::class)
internal suspend fun PredictionStatisticRepository.replaceAndInsertPrediction(
    sessionId: String,
    date: Date?,
    duration: Int): Long {
    if( sessionId.isEmpty())
        throw IllegalArgumentException("Invalid sessionId")

    val oldPrediction = databaseHolder.predictionDao.getBySessionId(sessionId)
    if(oldPrediction != null)
        databaseHolder.predictionDao.deleteById(oldPrediction.id)
    // A null date falls back to the current time.
    val newPrediction = Prediction(
        dateOfCreation = date?: Date(),
        sessionId = sessionId,
        durationOfCreation = duration
    )
    return databaseHolder.predictionDao.insert(newPrediction)
}
