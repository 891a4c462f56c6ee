package ru.obmenia.scales.libPredictionDatabase.db

import java.util.Date
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libPredictionDatabase.PredictionProduct
import ru.obmenia.scales.libPredictionDatabase.db.model.Prediction

@Throws(IllegalArgumentException::class)
internal suspend fun PredictionStatisticRepository.replaceAndInsertPredictionWithItems(
    sessionId: String,
    date: Date?,
    duration: Int,
    items: List<PredictionProduct>,
    confirmationSource: ConfirmationSource
): Long {
    // An empty sessionId is rejected before anything is deleted.
    if( sessionId.isEmpty())
        throw IllegalArgumentException("Invalid sessionId")

    // The old prediction is deleted first, then a new one is inserted.
    val oldPrediction = databaseHolder.predictionDao.getBySessionId(sessionId)
    if(oldPrediction != null)
        databaseHolder.predictionDao.deleteById(oldPrediction.id)

    val newPrediction = Prediction(
        dateOfCreation = date?: Date(),
        sessionId = sessionId,
        durationOfCreation = duration
    )
    val idPrediction = databaseHolder.predictionDao.insert(newPrediction)

    // Items are attached to the newly inserted id, never to the deleted prediction's id.
    addPredictionItems(idPrediction, items, confirmationSource)

    return idPrediction
}
