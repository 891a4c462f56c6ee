package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiGroupData(
    @SerializedName("id") override var id: String? = null,
    @SerializedName("name") override var name: String? = null,
) : ObmeniaMonitoringApiMinItem
