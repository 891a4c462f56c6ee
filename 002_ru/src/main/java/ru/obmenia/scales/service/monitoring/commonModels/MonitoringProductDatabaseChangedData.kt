package ru.obmenia.scales.service.monitoring.commonModels

import com.google.gson.annotations.SerializedName

/**
 * Event sent when the product database has been updated.
 */
data class MonitoringProductDatabaseChangedData(
    @SerializedName("product_update_date") val productUpdateDate: String?,
    @SerializedName("message_date_time_utc") val messageDateTimeUtc: String?,
)
