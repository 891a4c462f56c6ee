/*
 * Base for commands that run with no check before handling and nothing done after it.
 * handleCommand cuts the payload out of the raw packet bytes and passes it to the subclass's
 * handleData. Any thrown exception becomes an ERROR_INVALID_PARAM reply.
 */
package ru.obmenia.scales.service.msp.handler.command.common

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.util.extensions.subArray

abstract class HandlerCommandWithoutPassword : ObmeniaScalesProtocolHandlerCommand {

    /**
     * Explicitly selects the interface's default implementation.
     */
    override suspend fun handleMonitoredCommand(data: ObmeniaProtocolPacketData) =
        super<ObmeniaScalesProtocolHandlerCommand>.handleMonitoredCommand(data)

    override suspend fun handleCommand(data: ObmeniaProtocolPacketData): ByteArray {
        // The slice begins at index 3, with size minus one as its second bound, so the leading
        // packet bytes are skipped.
        val handleData = data.data.subArray(3, data.data.size - 1).toUByteArray()
        try {
            return this.handleData(handleData)
        } catch (ex: Exception) {
            // Errors are logged and swallowed, and the caller sees only the one-byte error reply
            // below.
            LoggerApp.log(ex)
            ex.printStackTrace()
        }
        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }

    override suspend fun beforeHandleCommand(data: ObmeniaProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    /**
     * Receives the sliced payload and returns the reply bytes.
     */
    abstract suspend fun handleData(data: UByteArray): ByteArray
}
