/*
 * Holds one recognized product entry, read by Gson from snake_case JSON keys such as product_code.
 */
package ru.obmenia.scales.service.monitoring.commonModels

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class MonitoringRecognitionTopData(
    @SerializedName("product_code")
    val productCode: Int = 0,

    @SerializedName("product_name")
    val productName: String = "",

    @SerializedName("product_category")
    val productCategory: String = "",

    @SerializedName("product_rate")
    val productRate: Double = 0.0
)
