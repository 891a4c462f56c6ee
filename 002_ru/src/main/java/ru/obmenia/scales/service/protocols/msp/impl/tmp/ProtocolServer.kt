/*
 * Runs a scale protocol as a server: the connection controller delivers raw bytes from each
 * connected client, and each packet is passed through a channel to a single actor coroutine. The
 * actor wraps the bytes with the sender's host, asks the main command handler for a reply, and
 * writes any non-null reply back to the same client. start must run before packets can flow, since
 * it creates the actor and registers the listener. stop only shuts the connection controller down.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.common.WorkProtocol
import ru.obmenia.scales.service.protocols.common.IMainCommandHandler
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler
import ru.obmenia.scales.service.protocols.msp.base.IHost
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IConnectedClient
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IServerConnectionController
import ru.obmenia.scales.service.util.extensions.getFirst20LogString

class ProtocolServer(
    private val protocolConnection: IServerConnectionController,
    private val mainHandler: IMainCommandHandler,
    override val protocolType: ProtocolType
): WorkProtocol {
    companion object {
        const val TAG = "ProtocolServer"
    }

    override var protocolState: WorkProtocol.State = WorkProtocol.State.NOT_INITIALIZED

    override fun start(coroutineScope: CoroutineScope) {
        protocolState = WorkProtocol.State.INITIALIZATION

        // The controller is started inside this coroutine and receives its scope, while the actor
        // lives in the caller's scope.
        coroutineScope.launch(Dispatchers.Default) {
            val channel = generateActorHandler(coroutineScope)
            protocolConnection.start(this, object : IServerConnectionController.Listener {
                override fun connected(client: IConnectedClient) {
                    Log.d(TAG,"client connected: ${client.host.shortInfo}")
                }

                override fun disConnected(client: IHost) {
                    Log.d(TAG,"client disconnected: ${client.shortInfo}")
                }

                override fun received(data: ByteArray, client: IConnectedClient) {
                    // Only the MSP handler gets its own log formatting; any other handler falls
                    // back to the generic short dump of the bytes.
                    val receivedInfo = if(mainHandler is MSPMainCommandHandler)
                        mainHandler.formatReceivedPacketForLog(data)
                    else
                        data.getFirst20LogString()
                    Log.d(TAG,"client (${client.host.shortInfo}) received: ${receivedInfo}")

                    // received is not a suspending function, so each packet is sent from its own
                    // coroutine. The cast requires the client's host to be an IpHost, otherwise it
                    // throws.
                    coroutineScope.launch {
                        channel.send(ProtocolPacketData(data, client.host as IpHost, client))
                    }
                }
            })
        }

        protocolState = WorkProtocol.State.INITIALIZED
    }

    override fun stop() {
        protocolConnection.stop()
    }

    override fun getLastError(): String? {
        // Always returns null; the call only logs an error.
        LoggerApp.error(TAG, "getLastError: Not yet implemented")
        return null
    }

    // Handles incoming packets one by one and sends each response back to its client
    @OptIn(ObsoleteCoroutinesApi::class)
    fun generateActorHandler(scope: CoroutineScope): SendChannel<ProtocolPacketData> = scope.actor<ProtocolPacketData> {
        // handleCommand never runs for two packets at once, because the loop finishes sending each
        // reply before it takes the next packet.
        for (holder in channel) {
            val packetData =
                ScaleProtocolPacketData(
                    data = holder.data,
                    host = holder.host
                )

            mainHandler.handleCommand(packetData)?.let {
                val sent = protocolConnection.sendToClient(holder.client, it)
                if(!sent)
                    LoggerApp.warn(TAG, "Failed to send data to the client")
            }
                ?: LoggerApp.warn(TAG, "request without response (null)")
        }
    }

    /**
     * Because this is a data class holding a ByteArray, its generated equality compares the data
     * array by reference, not by content.
     */
    data class ProtocolPacketData(
        val data: ByteArray,
        val host: IpHost,
        val client: IConnectedClient,
    )
}
