/*
 * Reads and writes frames that start with a 4-byte little-endian length covering one command byte
 * plus its payload. readPacket reads the length, then the command byte, and then the payload. For
 * a command outside the accepted set, it consumes the rest of the frame so the next read begins on
 * a frame boundary. generatePacket builds the same length prefix for outgoing data.
 */
package ru.obmenia.scales.service.hardware.connection.eth.reader

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class ObmeniaPacketReader : IPacketReader {

    override suspend fun readPacket(dis: DataInputStream, timeout: Long): ByteArray? =
        if (timeout <= 0) {
            readPacket(dis)
        }
        else {
            withTimeoutOrNull(timeout) {
                readPacket(dis)
            }
        }

    private suspend fun readPacket(dis: DataInputStream): ByteArray? =
        withContext(Dispatchers.IO) {
            val packetSize = ByteArray(4).apply { dis.readFully(this) }.toIntFromLittleEndian()

            // There is no command byte to read for a non-positive length, so null is returned and
            // nothing more is read.
            if(packetSize <= 0)
                return@withContext null

            var cmd = dis.readByte()

            if (cmd !in listOf<Byte>(0x02, 0x03, 0x06, 0x15, 0x05, 0x0b)) {
                // The remaining bytes are still drained, so the following frame header lines up.
                readBytes(dis, packetSize - 1)
                return@withContext null
            }

            if (packetSize == 1)
                return@withContext byteArrayOf(cmd)

            // For a length of 5 with command 0x02, this returns the command plus 4 read bytes, 5
            // in total.
            byteArrayOf(cmd) + readBytes(dis, packetSize - 1)
        }

    private fun readBytes(dis: DataInputStream, count: Int): ByteArray {
        // The buffer is capped at 8192 bytes, so a large count is read in several passes through
        // the loop.
        val buffer = ByteArray(minOf(count, 8192))
        val out = ByteArrayOutputStream(buffer.size)
        var remaining = count
        while (remaining > 0) {
            val n = dis.read(buffer, 0, minOf(remaining, buffer.size))
            if (n < 0)
                // An EOFException is thrown if the stream ends before count bytes arrive.
                throw EOFException()
            out.write(buffer, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }

    override fun generatePacket(data: ByteArray) = data.size.toByteArrayLittleEndian() + data
}
