package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.model

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiModelData(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("code") var code: String? = null,
)
