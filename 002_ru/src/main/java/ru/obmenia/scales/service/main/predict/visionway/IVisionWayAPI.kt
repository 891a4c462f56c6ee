/*
 * Declares a suspending client contract for the recognition service: most operations report
 * success only as a Boolean, and a prediction comes back as a nullable response that callers must
 * check.
 */
package ru.obmenia.scales.service.main.predict.visionway

import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayPredictionResponse

interface IVisionWayAPI {
    suspend fun getStatus(): Boolean

    suspend fun updateAssortment(cashboxId: String, assortment: String): Boolean

    suspend fun predict(cashboxId: String, image: ByteArray, weight: Double): VisionWayPredictionResponse?

    suspend fun confirm(predictionId: String, actualItem: String, pickAlgorithm: String, pickMethod: String, barcode: String, interfaceType: String, currentTops: String): Boolean
}
