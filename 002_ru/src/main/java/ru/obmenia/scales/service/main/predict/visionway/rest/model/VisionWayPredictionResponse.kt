/*
 * Gson maps a prediction reply's "supposed_items" string list and its "prediction_id" string.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest.model

import com.google.gson.annotations.SerializedName

data class VisionWayPredictionResponse(
    @field:SerializedName("supposed_items")
    val supposedItems: List<String>,
    @field:SerializedName("prediction_id")
    val predictionId: String
)
