/*
 * Holds a device's online flag and last-seen time as sent in JSON; either may be null.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiConnectionData(
    @SerializedName("is_online") var isOnline: Boolean? = null,
    @SerializedName("last_seen_at") var lastSeenAt: String? = null,
)
