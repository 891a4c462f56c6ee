/*
 * Builds an IpConfiguration from an IpConnectionConfig. The address, gateway and up to two DNS
 * servers go into a StaticIpConfiguration, which is attached whatever the assignment mode is.
 */
package ru.obmenia.scales.common.util.network

import java.net.InetAddress
import java.util.Locale

import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration
import ru.obmenia.scales.common.util.network.ipconfiguration.LinkAddress
import ru.obmenia.scales.common.util.network.ipconfiguration.StaticIpConfiguration

fun convertToIpConfiguration(ipConfig: IpConnectionConfig): IpConfiguration {
    val ipConfiguration = IpConfiguration()
    val staticIpConfig = StaticIpConfiguration()

    val address = InetAddress.getByName(ipConfig.ip)
    staticIpConfig.ipAddress = LinkAddress(address, 24)

    staticIpConfig.gateway = InetAddress.getByName(ipConfig.gateway)

    // A blank value or the text "null" in any case means no server. dns2 is checked the same way,
    // so zero, one or two servers are added, in that order.
    if (!ipConfig.dns1.isNullOrBlank() && ipConfig.dns1.lowercase(Locale.getDefault()) != "null") {
        staticIpConfig.dnsServers.add(InetAddress.getByName(ipConfig.dns1))
    }

    if (!ipConfig.dns2.isNullOrBlank() && ipConfig.dns2.lowercase(Locale.getDefault()) != "null") {
        staticIpConfig.dnsServers.add(InetAddress.getByName(ipConfig.dns2))
    }

    // When connectMode is null the mode falls back to DHCP, but the static settings are still
    // attached.
    ipConfiguration.ipAssignment = ipConfig.connectMode?: IpConfiguration.IpAssignment.DHCP
    ipConfiguration.staticIpConfiguration = staticIpConfig

    return ipConfiguration
}
