/*
 * Gson-mapped task from the monitoring API: required id and type strings plus an optional map of
 * string values.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.task

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiTaskData(
    @SerializedName("id")
    var id: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("data")
    var data: Map<String, String>? = null
)
