/*
 * Binds a UDP socket on the given port at construction and shares it between receive and send.
 * Receive blocks on the IO dispatcher for one datagram and wraps its bytes and sender address.
 * Send writes a packet to the host carried in the query. After close sets the socket to null, send
 * does nothing and receive returns null.
 */
package ru.obmenia.scales.service.msp.impl

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.base.IMSPEndPoint

class MSPSocketUDPEndPoint(port: Int) : IMSPEndPoint {
    companion object {
        private const val TAG = "MSPEndPointSocket"
    }

    var socket: DatagramSocket? = null

    init {
        try {
            LoggerApp.debug(TAG, "open socket on port $port UDP")
            // If binding fails, the error is only logged and socket stays null, so the object
            // exists but cannot send or receive.
            socket = DatagramSocket(port)
        } catch (ex: Throwable) {
            LoggerApp.error(TAG, "Error open socket", ex)
        }
    }

    override fun close() {
        LoggerApp.debug(TAG, "close socket")
        socket?.run {
            if (!isClosed) close()
            socket = null
        }
    }

    override suspend fun receive(): ObmeniaProtocolPacketData? {
        try {
            val mySocket = socket ?: throw IllegalStateException("socket is null")
            // Holds up to 61,000 bytes; a longer datagram is cut to this size.
            val buf = ByteArray(1000 * 61)
            val packetResult = DatagramPacket(buf, buf.size)
            withContext(Dispatchers.IO) {
                LoggerApp.debug(TAG, "Waiting for client connection (UDP)")
                mySocket.receive(packetResult)
                val ip = packetResult.address
                LoggerApp.debug(TAG, "Client connected (UDP): ${ip.hostAddress}")
            }
            // copyOf(length) keeps only the received bytes, so a 120-byte datagram yields a
            // 120-byte array, not the whole buffer.
            return ObmeniaProtocolPacketData(
                packetResult.data.copyOf(packetResult.length),
                IpHost(packetResult.address, packetResult.port)
            )
        } catch (ex: SocketException) {
            // A closed socket interrupts a blocking receive; that case is expected
            if (socket?.isClosed == true) LoggerApp.debug(TAG, "The socket is closed")
            else LoggerApp.debug(TAG, "Socket may be only close", ex)
        } catch (ex: Throwable) {
            LoggerApp.error(TAG, "error receive packet data", ex)
        }
        // Every failure path, including a null socket, ends here with null.
        return null
    }

    override suspend fun send(query: ObmeniaProtocolPacketData) {
        // The host must be an IpHost; any other type throws ClassCastException, which this method
        // does not catch.
        val ip = query.host as IpHost
        val packet = DatagramPacket(
            query.data, query.data.size, ip.ip, ip.port
        )
        withContext(Dispatchers.IO) {
            socket?.send(packet)
        }
    }
}
