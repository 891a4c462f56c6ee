package ru.obmenia.scales.service.main.predict.scalavision.model

import com.google.gson.annotations.SerializedName

/**
 * Confirms which label the prediction with this id showed.
 */
data class ScalaVisionConfirmRequest(
    @SerializedName("prediction_id") val predictionId: String,
    val label: Label
)
