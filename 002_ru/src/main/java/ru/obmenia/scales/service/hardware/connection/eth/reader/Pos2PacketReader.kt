/*
 * Reads one message whose layout is chosen by its first byte. Type 0x02 carries a length byte.
 * Several types are a lone byte. Type 0x43 is text ending in a line feed. Any other first byte is
 * logged and yields null. Outgoing data is written without any framing.
 */
package ru.obmenia.scales.service.hardware.connection.eth.reader

import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.DataInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class Pos2PacketReader: IPacketReader {
    override suspend fun readPacket(dis: DataInputStream, timeout: Long): ByteArray? =
        if (timeout == 0L) {
            readPacket(dis)
        }
        else {
            withTimeoutOrNull(timeout) {
                readPacket(dis)
            }
        }

    private suspend fun readPacket(dis: DataInputStream): ByteArray? =
        withContext( Dispatchers.IO ) {
            val packetType = dis.readByte()

            when(packetType) {
                // type byte, length byte, then length + 1 more bytes
                0x02.toByte() -> {
                    val packetSize = dis.readByte()
                    // The length byte is masked to stay unsigned, so 0xFF means 256 following
                    // bytes rather than a negative size.
                    val packet = ByteArray((packetSize.toInt() and 0xFF) + 1).apply { dis.readFully(this) }
                    byteArrayOf(packetType, packetSize) + packet
                }
                in listOf<Byte>(0x3, 0x6, 0x15, 0x5, 0xb) -> byteArrayOf(packetType)
                // a calibration message: 'C', text, CR LF (as ByteUtils.validateResponse takes it on a serial line)
                0x43.toByte() -> ByteArrayOutputStream().apply {
                    write(packetType.toInt())
                    // Bytes are read until the line feed, which is kept; there is no upper bound
                    // on the length.
                    do { val next = dis.readByte(); write(next.toInt()) } while (next != 0x0a.toByte())
                }.toByteArray()
                else -> {
                    Log.w("${this::class.java.simpleName}", "unknown packet byte: $packetType")
                    // No further bytes are consumed here, so the next read starts at the byte
                    // after the unknown one.
                    null
                }
            }
        }

    /**
     * The bytes are sent unchanged, because callers supply the full message layout themselves.
     */
    override fun generatePacket(data: ByteArray) = data
}
