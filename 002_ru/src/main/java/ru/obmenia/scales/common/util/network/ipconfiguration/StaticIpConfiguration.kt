package ru.obmenia.scales.common.util.network.ipconfiguration

import java.net.InetAddress

/** Settings of a static address: address with prefix, gateway, DNS servers and search domains. */
data class StaticIpConfiguration(
    var ipAddress: LinkAddress? = null,
    var gateway: InetAddress? = null,
    val dnsServers: ArrayList<InetAddress> = ArrayList(),
    var domains: String? = null,
) {
    constructor(source: StaticIpConfiguration) :
        this(source.ipAddress, source.gateway, ArrayList(source.dnsServers), source.domains)
}
