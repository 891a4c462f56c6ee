/*
 * Holds a Wi-Fi frequency and a signal level (maxLevel defaults to 5), plus the connection info.
 */
package ru.obmenia.scales.common.util.network

data class WiFiConnection(
    val frequency: Int,
    val level: Int,
    val maxLevel: Int = 5,
    val state: InterfaceConnectionInfo,
) : ScaleNetworkState()
