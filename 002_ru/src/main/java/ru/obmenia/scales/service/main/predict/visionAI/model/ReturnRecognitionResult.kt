package ru.obmenia.scales.service.main.predict.visionAI.model

import com.google.gson.annotations.SerializedName

/**
 * Here code is a String, unlike the Int codes in the other models.
 */
data class ReturnRecognitionResult(
    // тип возвращаемого значения может быть разный
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("data")
    val data: Any? = null
)
