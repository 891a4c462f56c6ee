package ru.obmenia.scales.common.util.network

/**
 * Информация о соединении
 */
data class InterfaceConnectionInfo(
    /** Есть ли шлюз */
    val hasGateway: Boolean,
    /** Пингуется ли шлюз */
    val pingGateway: Boolean,
    /** Включено */
    val isOn: Boolean,
    val isActiveNetworkInterface: Boolean
)
