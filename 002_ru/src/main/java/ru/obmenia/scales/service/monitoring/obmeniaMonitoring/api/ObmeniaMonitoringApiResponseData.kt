package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api

import com.google.gson.annotations.SerializedName

/**
 * Envelope of a single answer of the REST API.
 */
data class ObmeniaMonitoringApiResponseData<T>(
    @SerializedName("data") var data: T? = null,
) {
    /** An answer succeeded when it carries its data. */
    val isSuccess: Boolean get() = data != null
}
