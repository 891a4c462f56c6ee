/*
 * Holds a prediction response as Gson reads it, with JSON prediction_id mapped to predictionId.
 */
package ru.obmenia.scales.service.main.predict.scalavision.model

import com.google.gson.annotations.SerializedName

data class ScalavisionPredictionResponseData(
    @SerializedName("prediction_id") val predictionId: String,
    val predictions: List<Prediction>,
)
