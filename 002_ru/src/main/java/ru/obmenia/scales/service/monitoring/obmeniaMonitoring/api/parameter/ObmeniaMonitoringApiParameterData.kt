package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.parameter

import com.google.gson.annotations.SerializedName

/**
 * One device attribute as a key/value pair.
 */
data class ObmeniaMonitoringApiParameterData(
    @SerializedName("key") var key: String? = null,
    @SerializedName("value") var value: String? = null,
)
