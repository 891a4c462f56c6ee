/*
 * Holds the raw bytes of a received packet together with the host it came from.
 */
package ru.obmenia.scales.service.msp

import ru.obmenia.scales.service.msp.impl.IpHost

data class ObmeniaProtocolPacketData(val data: ByteArray, val host: IpHost)
