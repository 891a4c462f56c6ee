package ru.obmenia.scales.common.util.network

/**
 * Информация об ethernet соединении
 */
data class EthernetConnection(
    val state: InterfaceConnectionInfo
) : ScaleNetworkState()
