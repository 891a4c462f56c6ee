/*
 * Gson-mapped store record from the monitoring API. It takes id and name from the shared interface
 * and adds an address plus nested region and type references.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiStoreData(
    @SerializedName("id")
    override var id: String? = null,
    @SerializedName("name")
    override var name: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("region")
    var region: ObmeniaMonitoringApiMinItemData? = ObmeniaMonitoringApiMinItemData(),
    @SerializedName("type")
    var type: ObmeniaMonitoringApiMinItemData? = ObmeniaMonitoringApiMinItemData(),
) : ObmeniaMonitoringApiMinItem
