/*
 * Holds one monitoring alert read or written by Gson, mapping snake_case JSON keys; createdAt
 * defaults to null.
 */
package ru.obmenia.scales.service.monitoring.commonModels

import com.google.gson.annotations.SerializedName

data class MonitoringAlertData(
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("description") val description: String,
    @SerializedName("created_at") val createdAt: String? = null
)
