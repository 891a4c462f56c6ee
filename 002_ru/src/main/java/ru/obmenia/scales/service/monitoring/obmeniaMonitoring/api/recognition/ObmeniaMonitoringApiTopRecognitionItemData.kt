/*
 * One candidate in a recognition result, giving the product's code, name and category, its place
 * in the top list and its rate.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.recognition

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiTopRecognitionItemData(
    @SerializedName("product_code")
    val productCode: Int,

    @SerializedName("product_name")
    val productName: String,

    @SerializedName("product_category")
    val productCategory: String,

    @SerializedName("product_top")
    val productTop: Int,

    @SerializedName("product_rate")
    val productRate: Double
)
