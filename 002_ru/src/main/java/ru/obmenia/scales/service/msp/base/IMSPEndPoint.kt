/*
 * Sends and receives ObmeniaProtocolPacketData through suspending calls, and its close may throw
 * IOException.
 */
package ru.obmenia.scales.service.msp.base

import java.io.IOException
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData

interface IMSPEndPoint {
    suspend fun send(query: ObmeniaProtocolPacketData)
    suspend fun receive(): ObmeniaProtocolPacketData
    @Throws(IOException::class)
    fun close()
}
