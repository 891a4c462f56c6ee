/*
 * Bundles a chosen connection type with optional on-state, SSID, keys, priority and IP settings.
 */
package ru.obmenia.scales.common.util.network

/**
 * Only selectedNetworkType is required; every other field defaults to null.
 */
data class NetworkConnectionSettings(
    val selectedNetworkType: ConnectionType,
    val isOn: Boolean? = null,
    val ssid: String? = null,
    val securityKey: String? = null,
    val password: String? = null,
    val priority: String? = null,
    val ipConfig: IpConnectionConfig? = null
)
