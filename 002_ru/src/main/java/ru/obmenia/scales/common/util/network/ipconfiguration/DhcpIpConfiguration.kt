package ru.obmenia.scales.common.util.network.ipconfiguration

import java.net.InetAddress

/** What DHCP gave an interface: its address, gateway and DNS servers. */
data class DhcpIpConfiguration(
    var ipAddress: InetAddress? = null,
    var gateway: InetAddress? = null,
    val dnsServers: ArrayList<InetAddress> = ArrayList(),
)
