/*
 * Wraps one UDP socket, bound to the given port at construction, as an endpoint for protocol
 * packets. If binding fails, the socket stays null, so receive returns null and send does nothing.
 * Both calls run the blocking socket work on the IO dispatcher. A close from elsewhere ends a
 * pending receive, which then returns null.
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

class MSPSocketEndPoint(port: Int) : IMSPEndPoint {

    companion object {
        private const val TAG = "MSPEndPointSocket"
    }

    /**
     * Null when opening failed or after close; receive copies it into a local so a concurrent
     * close cannot null it mid-call.
     */
    var socket: DatagramSocket? = null

    init {
        try {
            LoggerApp.debug(TAG, "open socket on port $port")
            socket = DatagramSocket(port)
        } catch (ex: Throwable) {
            socket = null
            LoggerApp.error(TAG, "Error open socket", ex)
        }
    }

    override fun close() {
        LoggerApp.debug(TAG, "close socket")
        socket?.apply {
            if (!isClosed) {
                close()
            }
            socket = null
        }
    }

    override suspend fun receive(): ObmeniaProtocolPacketData? {
        // A fresh buffer is made for each call, and the socket truncates datagrams longer than
        // 61000 bytes.
        val buffer = ByteArray(61000)
        val packet = DatagramPacket(buffer, buffer.size)
        try {
            val currentSocket = socket
            if(null != currentSocket) {
                // blocking receive runs on the IO dispatcher
                withContext(Dispatchers.IO) {
                    currentSocket.receive(packet)
                }
            } else {
                throw IllegalStateException("socket is null")
            }
        } catch (ex: SocketException) {
            LoggerApp.debug(TAG, "Socket may be only close", ex)
            return null
        } catch (ex: Throwable) {
            LoggerApp.error(TAG, "error receive packet data", ex)
            return null
        }
        return try {
            ObmeniaProtocolPacketData(packet.data, IpHost(packet.address, packet.port))
        } catch (ex: SocketException) {
            LoggerApp.debug(TAG, "Socket may be only close", ex)
            return null
        } catch (ex: Throwable) {
            LoggerApp.error(TAG, "error receive packet data", ex)
            return null
        }
    }

    override suspend fun send(query: ObmeniaProtocolPacketData) {
        // The query's host must be an IpHost, or this cast throws.
        val host = query.host as IpHost
        val packet = DatagramPacket(
            query.data,
            query.data.size,
            host.ip,
            host.port)
        withContext(Dispatchers.IO) {
            socket?.send(packet)
        }
    }
}
