/*
 * Represents a UDP peer by a datagram already received, so reading returns its buffer and sending
 * is refused.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp.client

import java.net.DatagramPacket
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IConnectedClient

class UdpClient(
    override val host: IpHost,
    val datagramPacket: DatagramPacket
) : IConnectedClient {
    /**
     * Ignores the timeout and returns the datagram's whole backing array.
     */
    override suspend fun readPacket(timeout: Long): ByteArray = datagramPacket.data

    override suspend fun send(data: ByteArray): Boolean {
        // Always throws.
        throw IllegalStateException("The UdpClient class cannot send data")
    }
}
