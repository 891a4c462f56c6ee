/*
 * Describes one recognition event for Gson, mapping each Kotlin property to a snake_case JSON key.
 */
package ru.obmenia.scales.service.monitoring.commonModels

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * which leaves defaults such as 0 or an empty list for keys absent from the JSON.
 */
data class MonitoringRecognitionData(
    @SerializedName("recognition_session")
    val recognitionSession: String = "",
    @SerializedName("method_of_selection")
    val methodOfSelection: String = "",
    @SerializedName("position_relevance")
    val positionRelevance: String = "",
    @SerializedName("product_code")
    val productCode: Int = 0,
    @SerializedName("product_category")
    val productCategory: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_weight")
    val productWeight: Double = 0.0,
    @SerializedName("top_recognition")
    val topRecognition: List<MonitoringRecognitionTopData> = listOf(),
    @SerializedName("response_time_ms")
    val responseTimeMs: Int = 0,
    @SerializedName("recognition_image_url")
    val recognitionImageUrl: String = "",
    @SerializedName("created_at")
    val createdAt: String = ""
)
