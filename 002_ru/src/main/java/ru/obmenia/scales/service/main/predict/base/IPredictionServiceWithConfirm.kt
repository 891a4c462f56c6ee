/*
 * Extends the prediction contract with a confirm call that takes the chosen product code, its
 * confirmation source and optional session data.
 */
package ru.obmenia.scales.service.main.predict.base

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData

interface IPredictionServiceWithConfirm : IPredictionService {

    suspend fun confirm(code: Int, source: ConfirmationSource, predictionSession: PredictionSessionData?)
}
