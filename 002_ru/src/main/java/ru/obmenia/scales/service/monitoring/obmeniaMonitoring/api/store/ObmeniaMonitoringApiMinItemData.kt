/*
 * Gson-mapped id/name pair, used for a store's nested region and type; JSON fields that are absent
 * stay null.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiMinItemData(
    @SerializedName("id")
    override var id: String? = null,
    @SerializedName("name")
    override var name: String? = null,
) : ObmeniaMonitoringApiMinItem
