package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api

import com.google.gson.annotations.SerializedName

/**
 * Answer of the openid-connect token endpoint; both tokens are JWTs.
 */
data class ObmeniaMonitoringApiAuthResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
)
