package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api

import com.google.gson.annotations.SerializedName

/**
 * Envelope of a paged list of the REST API.
 */
data class ObmeniaMonitoringApiTableData<T>(
    @SerializedName("data") var data: List<T>? = null,
    @SerializedName("total") var total: Int? = null,
)
