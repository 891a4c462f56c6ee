/*
 * Listens for UDP datagrams on one port and passes each one to a listener as a new UdpClient. It
 * also sends replies back to the sender's address and port. The `socket` field is the shared
 * state: start() launches a receive loop that stores its socket there, and stop() closes and
 * clears it, which ends that loop. sendToClient() sends through whatever socket is current at the
 * time of the call.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController

import java.net.DatagramPacket
import java.net.DatagramSocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IConnectedClient
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IServerConnectionController
import ru.obmenia.scales.service.protocols.msp.impl.tmp.client.UdpClient

@Suppress("BlockingMethodInNonBlockingContext")
class UdpServerConnectionController(
    private val port: Int
) : IServerConnectionController {

    companion object {
        const val TAG = "UdpConnectionController"
    }

    /**
     * Read and written by the receive coroutine, stop() and sendToClient(); null means nothing is
     * listening. The loop checks it before each receive, so clearing it ends the loop.
     */
    var socket: DatagramSocket? = null

    /**
     * Any open socket is closed first, then a loop on the IO dispatcher runs until the scope is
     * cancelled or stop() clears the socket; the finally block calls stop() only while its own
     * socket is still the current one, otherwise it closes just its own socket.
     */
    override suspend fun start(scope: CoroutineScope, listener: IServerConnectionController.Listener) {
        if (this.socket != null) {
            stop()
        }
        scope.launch(Dispatchers.IO) {
            var ownSocket: DatagramSocket? = null
            try {
                LoggerApp.debug(TAG, "open socket on port ${port} (TCP)")
                ownSocket = DatagramSocket(port)
                socket = ownSocket
                // receive() blocks until a datagram arrives. Closing the socket from stop() makes
                // it throw, so control goes through the catch into the finally block.
                while (isActive && socket != null) {
                    // A fresh 61000-byte buffer per datagram; longer datagrams are truncated. Only
                    // the received bytes (receivePacket.length) are passed on.
                    val receiveData = ByteArray(61000)
                    val receivePacket = DatagramPacket(receiveData, receiveData.size)
                    socket!!.receive(receivePacket)
                    // The host id is a random eight-digit number plus the packet's hash code.
                    // Because of this, datagrams from the same address and port normally get
                    // different ids.
                    val id = (10000000..99999999).random()
                    val host = IpHost(
                        receivePacket.address,
                        receivePacket.port,
                        (id + receivePacket.hashCode()).toLong()
                    )
                    val client = UdpClient(host, receivePacket)
                    // For every datagram, connected() is called before received(), with the same
                    // client object.
                    listener.connected(client)
                    listener.received(receivePacket.data.copyOf(receivePacket.length), client)
                }
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "Socket opening error", e)
            } finally {
                // If a later start() has already put a newer socket in the field, calling stop()
                // here would close that newer socket, so only this loop's own socket is closed.
                if (socket === ownSocket) {
                    stop()
                } else {
                    try {
                        ownSocket?.close()
                    } catch (_: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Any error from close() is swallowed, and the field is cleared either way. The warning is
     * logged only when a socket was present, so a second call in a row logs nothing.
     */
    override fun stop() {
        val socketWasConnected = this.socket != null

        try {
            if (this.socket != null && !this.socket!!.isClosed) {
                this.socket!!.close()
            }
        } catch (_: Throwable) {
        }

        this.socket = null
        if (socketWasConnected) {
            LoggerApp.warn(TAG, "socket was closed")
        }
    }

    override suspend fun sendToClient(
        client: IConnectedClient,
        data: ByteArray
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // A host that is not an IpHost makes this cast throw. Like a null socket or a send
            // error, that is caught below and turns into false.
            val host = client.host as IpHost
            val sendPacket = DatagramPacket(data, data.size, host.ip, host.port)
            socket?.send(sendPacket) ?: throw IllegalStateException("Socket is null")
            true
        } catch (e: Exception) {
            false
        }
    }
}
