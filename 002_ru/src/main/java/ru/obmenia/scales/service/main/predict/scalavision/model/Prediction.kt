package ru.obmenia.scales.service.main.predict.scalavision.model

import com.google.gson.annotations.SerializedName

/**
 * One recognised label with its score.
 */
data class Prediction(
    @SerializedName("label_name") val labelName: String,
    val score: Double
)
