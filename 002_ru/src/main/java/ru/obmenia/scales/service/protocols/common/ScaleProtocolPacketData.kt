/*
 * Holds a packet's raw bytes together with its IpHost.
 */
package ru.obmenia.scales.service.protocols.common

import ru.obmenia.scales.service.protocols.msp.impl.IpHost

data class ScaleProtocolPacketData(
    val data: ByteArray,
    val host: IpHost,
)
