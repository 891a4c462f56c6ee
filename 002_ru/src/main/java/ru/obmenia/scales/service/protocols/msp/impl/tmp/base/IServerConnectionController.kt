/*
 * Contract for a server connection controller: start takes a coroutine scope and a Listener, which
 * is told of connections, disconnections and received bytes.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp.base

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.protocols.msp.base.IHost

interface IServerConnectionController {
    suspend fun start(scope: CoroutineScope, listener: Listener)

    suspend fun sendToClient(client: IConnectedClient, data: ByteArray): Boolean
    fun stop()

    interface Listener {
        fun connected(client: IConnectedClient)
        // Gets only the IHost, not the IConnectedClient, of the peer that left.
        fun disConnected(client: IHost)

        fun received(data: ByteArray, client: IConnectedClient)
    }
}
