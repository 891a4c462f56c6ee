/*
 * Models a device binding decoded from JSON by Gson, pairing its timestamps with the group, store
 * and department objects it links to.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device

import com.google.gson.annotations.SerializedName

import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiGroupData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiStoreData

/**
 * Every property defaults to null, so a missing JSON key leaves it null; timestamps stay unparsed
 * strings.
 */
data class ObmeniaMonitoringApiBindingData(
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
    @SerializedName("group") var group: ObmeniaMonitoringApiGroupData? = null,
    @SerializedName("store") var store: ObmeniaMonitoringApiStoreData? = null,
    @SerializedName("department") var department: ObmeniaMonitoringApiMinItemData? = null,
)
