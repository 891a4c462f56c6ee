/*
 * Gson-mapped recognition result: the selection method, the product weight, the ranked list of
 * candidate products and the recognition time.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.recognition

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiRecognitionData(
    @SerializedName("method_of_selection")
    val methodOfSelection: String,
    @SerializedName("product_weight")
    val productWeight: Double,
    @SerializedName("top_recognition")
    val topRecognition: List<ObmeniaMonitoringApiTopRecognitionItemData>,
    @SerializedName("recognition_time")
    val recognitionTime: Int
)
