/*
 * Wraps an already-connected socket as a client that reads and writes framed packets. The packet
 * reader handles framing in both directions: it parses incoming packets from the socket's input
 * stream and wraps outgoing payloads. Both calls run on the IO dispatcher.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp.client

import android.util.Log
import java.io.DataInputStream
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.eth.reader.IPacketReader
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IConnectedClient
import ru.obmenia.scales.service.util.extensions.first20LogString

class TcpClient(
    override val host: IpHost,
    val socket: Socket,
    val packetReader: IPacketReader
) : IConnectedClient {

    companion object {
        const val TAG = "TcpClient"
    }

    /**
     * Set once in init from the socket's input stream, and reused by every readPacket call.
     */
    private lateinit var dis: DataInputStream

    init {
        socket.getInputStream()?.let {
            dis = DataInputStream(it)
        }
    }

    /**
     * Passes the timeout straight to the packet reader, which decides how long to wait and what to
     * return.
     */
    override suspend fun readPacket(timeout: Long) =
        withContext(Dispatchers.IO) { packetReader.readPacket(dis, timeout) }

    override suspend fun send(data: ByteArray): Boolean {
        Log.d(TAG, "send: ${data.first20LogString}")
        return withContext(Dispatchers.IO) {
            try {
                if (socket.isClosed) {
                    LoggerApp.warn(TAG, "socket is closed")
                    return@withContext false
                }
                socket.getOutputStream()?.let {
                    // Closed state is checked again after getting the stream, so a socket closed
                    // in between yields false instead of a write.
                    if (socket.isClosed.not()) {
                        // Callers pass the bare payload; generatePacket adds the framing before
                        // the write.
                        it.write(packetReader.generatePacket(data))
                        it.flush()
                        return@withContext true
                    }
                }
                return@withContext false
            } catch (ex: Exception) {
                LoggerApp.error(
                    "TcpConnectionController",
                    "Error writing a message to the client $ex (${data.first20LogString}})"
                )
                return@withContext false
            }
        }
    }
}
