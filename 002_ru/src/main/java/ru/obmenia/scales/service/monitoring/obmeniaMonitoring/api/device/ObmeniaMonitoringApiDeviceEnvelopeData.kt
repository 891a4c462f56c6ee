/*
 * Wraps one device record from JSON: its info, binding and connection parts, plus the protocol
 * string and source-mode flag, all left null when absent.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device

import com.google.gson.annotations.SerializedName

data class ObmeniaMonitoringApiDeviceEnvelopeData(
    @SerializedName("device") var device: ObmeniaMonitoringApiDeviceInfoData? = null,
    @SerializedName("binding") var binding: ObmeniaMonitoringApiBindingData? = null,
    @SerializedName("connection") var connection: ObmeniaMonitoringApiConnectionData? = null,
    @SerializedName("protocol") var protocol: String? = null,
    @SerializedName("is_source_mode_enabled") var isSourceModeEnabled: Boolean? = null,
)
