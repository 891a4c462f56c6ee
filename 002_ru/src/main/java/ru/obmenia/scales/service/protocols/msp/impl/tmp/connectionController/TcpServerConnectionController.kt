/*
 * Runs a TCP server on a fixed port. start launches an IO coroutine that binds a reusable
 * ServerSocket and accepts connections in a loop. Each accepted socket is wrapped in a TcpClient,
 * stored under an IpHost key, announced to the listener and given its own read coroutine, which
 * forwards packets until it fails or is cancelled and then hands the client to closeClient. stop
 * closes every client, then the server socket, and cancels the accept job.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController

import java.io.EOFException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.eth.reader.IPacketReader
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IConnectedClient
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IServerConnectionController
import ru.obmenia.scales.service.protocols.msp.impl.tmp.client.TcpClient

class TcpServerConnectionController(
    private val port: Int,
    val packetReader: IPacketReader,
) : IServerConnectionController {
    private var serverJob: Job? = null

    var socket: ServerSocket? = null
    /**
     * Shared by the accept coroutine, every read coroutine and stop, so each use here locks on the
     * map itself.
     */
    val clients = mutableMapOf<IpHost, TcpClient>()

    override suspend fun start(
        scope: CoroutineScope,
        listener: IServerConnectionController.Listener
    ) {
        LoggerApp.debug(TAG, "Starting the TCP server")

        // The old job is cancelled and any open socket closed before a new bind, so a restart does
        // not leave the previous ServerSocket holding the port.
        if (serverJob?.isActive == true) {
            try {
                serverJob?.cancel()
            } catch (e: Exception) {
                // nothing
            }
        }
        if (socket != null) stop()

        serverJob = scope.launch(Dispatchers.IO) {
            try {
                LoggerApp.debug(TAG, "open socket on port $port (TCP)")
                socket = ServerSocket().apply {
                    reuseAddress = true
                    bind(InetSocketAddress(port))
                }

                // accept blocks and cancellation alone does not wake it; closing the socket in
                // stop makes it throw, which ends the loop through the catch.
                while (isActive && socket != null) {
                    val client = socket!!.accept()
                    startClientProcessing(this, client, listener)
                }
            } catch (e: Throwable) {
                LoggerApp.error(TAG, "Socket opening error", e)
            } finally {
                // Only the job that is still current calls stop, so an older job finishing after a
                // restart cannot close the new server's socket.
                if (serverJob == null || serverJob === coroutineContext[Job]) stop()
            }
        }
    }

    private suspend fun startClientProcessing(
        coroutineScope: CoroutineScope,
        socket: Socket,
        listener: IServerConnectionController.Listener
    ) {
        coroutineScope.launch {

            // The random eight-digit value is added to the socket hash code to form the id in
            // IpHost; for example, hash 1000 plus 12345678 gives 12346678.
            val prefixTimeId = (10000000..99999999).random()
            val info = IpHost(socket.inetAddress, socket.port, (socket.hashCode() + prefixTimeId).toLong())

            val client = TcpClient(info, socket, packetReader)
            synchronized(clients) { clients[info] = client }
            listener.connected(client)
            // Runs inside the accept coroutine's scope, so the read loop is a child of serverJob
            // and is cancelled with it.
            startNewClientConnection(coroutineScope, info, listener)
        }
    }

    /**
     * Closes the socket if it is still open and ignores close errors. It then always removes the
     * entry and notifies the listener if there is one. stop passes null, so shutdown sends no
     * disconnect callbacks.
     */
    private fun closeClient(
        client: IpHost,
        listener: IServerConnectionController.Listener?
    ) {
        try {
            val socket = synchronized(clients) { clients[client] }
            if (socket?.socket?.isClosed == false) {
                socket?.socket?.close()
            }
        } catch (e: Throwable) {
            // nothing
        } finally {
            synchronized(clients) {
                clients.remove(client)
            }
            listener?.disConnected(client)
        }
    }


    internal suspend fun startNewClientConnection(
        scope: CoroutineScope,
        clientInformation: IpHost,
        listener: IServerConnectionController.Listener?
    ) {
        // ############## Read Client connection ##############
        scope.launch(Dispatchers.IO) {
            try {
                // If the entry is already gone, the coroutine returns at once, but the finally
                // block still runs closeClient.
                val clientCon = synchronized(clients) { clients[clientInformation] } ?: return@launch
                if (!isActive) return@launch
                while (true) {
                    val data = clientCon.readPacket(0L)
                    // A null packet is only logged, and the loop goes on reading.
                    if (data == null) {
                        LoggerApp.warn(
                            TAG,
                            "An empty packet was received from ${clientCon.host.shortInfo}"
                        )
                    } else {
                        listener?.received(data, clientCon)
                    }

                    // Cancellation is checked only after a read returns, so a read that is blocked
                    // is not ended by cancellation.
                    if (!isActive) break
                }
            } catch (e: EOFException) {
                LoggerApp.debug(TAG, "The client connection was closed")
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Client connectionError\n${e.message}\n${e.stackTrace}")
            } finally {
                closeClient(clientInformation, listener)
            }
        }
    }

    override fun stop() {
        // Captured before the socket is cleared, so the closing warning is logged only when a
        // server socket existed.
        val hasSocket = socket != null
        try {
            if (socket != null) LoggerApp.debug(TAG, "Closing the TCP server")

            // closeClient removes entries from the map, so iterate over a copy
            synchronized(clients) { clients.keys.toList() }.forEach {
                closeClient(it, null)
            }

            if (socket != null && socket?.isClosed == false) {
                socket?.close()
            }
            serverJob?.cancel()
            serverJob = null
        } catch (e: Throwable) {
            // nothing
        } finally {
            // Cleared even if closing threw, so the next start binds a fresh socket.
            socket = null
        }

        if (hasSocket) LoggerApp.warn(TAG, "socket was closed")
    }

    override suspend fun sendToClient(client: IConnectedClient, data: ByteArray): Boolean =
        withContext(Dispatchers.IO) {
            // Returns false while no server socket is open; otherwise the result is whatever
            // client.send returns.
            if (socket == null) return@withContext false
            client.send(data)
        }

    companion object {
        const val TAG = "TcpConnectionController"
    }
}
