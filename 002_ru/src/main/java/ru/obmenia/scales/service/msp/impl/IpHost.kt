/*
 * Describes a host by IP address and port, giving a readable label and a byte form for the
 * protocol.
 */
package ru.obmenia.scales.service.msp.impl

import java.net.InetAddress

import ru.obmenia.scales.service.msp.HostType
import ru.obmenia.scales.service.msp.base.IHost
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

data class IpHost(
    val ip: InetAddress,
    val port: Int,
) : IHost {
    override val type: HostType
        get() = HostType.IpHost

    /**
     * hostName may do a reverse DNS lookup.
     */
    override val shortInfo: String
        get() = "${ip.hostName}:$port"

    override fun getInfoForProtocol(): ByteArray {
        // Address bytes (4 for IPv4, 16 for IPv6) come before the port, which toUShort wraps above
        // 65535.
        return ip.address + port.toUShort().toByteArrayLittleEndian()
    }

}
