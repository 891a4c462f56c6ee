/*
 * Describes a device itself as decoded by Gson from JSON: identity, timestamps, serial number,
 * firmware version and nested type, sub-type and model objects.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device

import com.google.gson.annotations.SerializedName

import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.model.ObmeniaMonitoringApiModelData

data class ObmeniaMonitoringApiDeviceInfoData(
    @SerializedName("id") var id: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
    @SerializedName("serial_number") var serialNumber: String? = null,
    @SerializedName("firmware_version") var firmwareVersion: String? = null,
    @SerializedName("type") var type: ObmeniaMonitoringApiMinItemData? = null,
    @SerializedName("sub_type") var subType: ObmeniaMonitoringApiMinItemData? = null,
    @SerializedName("model") var model: ObmeniaMonitoringApiModelData? = null,
    @SerializedName("prototype") var prototype: Boolean? = null,
)
