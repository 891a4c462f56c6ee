/*
 * Gson maps the JSON key prediction_id onto predictionId; predictions stays mutable so callers can
 * edit it in place.
 */
package ru.obmenia.scales.service.main.predict.model

import com.google.gson.annotations.SerializedName

data class ScalavisionPredictionResponseData(
    @SerializedName("prediction_id")
    val predictionId: String,
    val predictions: MutableList<Prediction>
)
