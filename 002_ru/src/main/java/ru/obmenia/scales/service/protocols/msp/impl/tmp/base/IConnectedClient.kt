/*
 * Describes one connected peer: its host, a timed packet read that may return null, and a send
 * that reports success.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp.base

import ru.obmenia.scales.service.protocols.msp.base.IHost

interface IConnectedClient {
    val host: IHost

    suspend fun readPacket(timeout: Long): ByteArray?

    suspend fun send(data: ByteArray): Boolean
}
