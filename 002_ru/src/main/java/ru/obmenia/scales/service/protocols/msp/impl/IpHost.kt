/*
 * Describes a network peer by address, port and identifier, and serialises it for the protocol.
 */
package ru.obmenia.scales.service.protocols.msp.impl

import java.net.InetAddress
import ru.obmenia.scales.service.protocols.msp.HostType
import ru.obmenia.scales.service.protocols.msp.base.IHost
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

data class IpHost(
    val ip: InetAddress,
    val port: Int,
    val uniqueIdentifier: Long
) : IHost {
    override val type: HostType
        get() = HostType.IpHost
    override val shortInfo: String
        get() = "${ip.hostName}:${port}"

    // Raw address bytes (4 for IPv4, 16 for IPv6) followed by the port as an unsigned short;
    // the identifier is not included.
    override val infoForProtocol: ByteArray
        get() = ip.address + port.toUShort().toByteArrayLittleEndian()
}
