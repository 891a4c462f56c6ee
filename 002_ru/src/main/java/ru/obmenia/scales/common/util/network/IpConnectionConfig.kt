package ru.obmenia.scales.common.util.network

import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration

/**
 * Настройки IP-подключения
 */
data class IpConnectionConfig(
    val connectMode: IpConfiguration.IpAssignment? = IpConfiguration.IpAssignment.DHCP,
    /** ip */
    val ip: String? = null,
    /** шлюз */
    val gateway: String? = null,
    /** dns1 */
    val dns1: String? = null,
    /** dns2 */
    val dns2: String? = null,
)
