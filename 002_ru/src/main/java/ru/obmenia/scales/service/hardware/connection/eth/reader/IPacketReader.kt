/*
 * Defines reading a packet from a stream under a timeout, and wrapping raw data into a packet.
 */
package ru.obmenia.scales.service.hardware.connection.eth.reader

import java.io.DataInputStream

/**
 * Интерфейс чтения пакета данных
 */
public interface IPacketReader {
    /**
     * Suspends while reading, and the result is nullable, so callers must handle null.
     */
    public suspend fun readPacket(dis: DataInputStream, timeout: Long): ByteArray?

    public fun generatePacket(data: ByteArray): ByteArray
}
