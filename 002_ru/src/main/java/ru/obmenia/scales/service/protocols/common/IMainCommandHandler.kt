/*
 * Contract for asynchronously turning a scale protocol packet into response bytes or null.
 */
package ru.obmenia.scales.service.protocols.common

interface IMainCommandHandler {
    suspend fun handleCommand(query: ScaleProtocolPacketData) : ByteArray?
}
