package ru.obmenia.scales.service.main.predict.scalavision.model

import com.google.gson.annotations.SerializedName

/**
 * A product code as the ScalaVision server names it.
 */
data class Label(
    @SerializedName("label_name") val labelName: String
)
