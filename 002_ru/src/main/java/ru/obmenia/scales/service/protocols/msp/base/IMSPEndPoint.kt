/*
 * Declares a packet endpoint: suspending send and receive of protocol packets, plus close; send
 * and close may throw IOException.
 */
package ru.obmenia.scales.service.protocols.msp.base

import java.io.IOException

import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData

interface IMSPEndPoint {
  @Throws(IOException::class)
  suspend fun send(query: ScaleProtocolPacketData)
  suspend fun receive(): ScaleProtocolPacketData?

  @Throws(IOException::class)
  fun close()
}
