/*
 * Base for command handlers with no password step: handleCommand cuts the payload out of the raw
 * packet, reads the count byte and passes both, with the sender's host, to the subclass's
 * handleData. An exception from the count read or from handleData becomes a one-byte
 * ERROR_INVALID_PARAM reply; the before and after hooks do nothing.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.common

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.util.extensions.subArray

abstract class HandlerCommandWithoutPassword : ObmeniaScalesProtocolHandlerCommand {
    abstract suspend fun handleData(data: UByteArray, countData: Int, host: IpHost): ByteArray

    override suspend fun handleCommand(query: ScaleProtocolPacketData): ByteArray {
        // The payload starts at index 3 and stops before the last byte; this slice is taken
        // outside the try, so a failure here is not turned into an error reply.
        val dataBytes = query.data.subArray(3, query.data.size - 1)
        return try {
            // Index 1 is read as unsigned, so a byte 0xFF gives a count of 255, not -1.
            val countData = query.data[1].toUByte().toInt()
            handleData(dataBytes.toUByteArray(), countData, query.host)
        } catch (e: Exception) {
            LoggerApp.log(e)
            e.printStackTrace()
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults {
        // No check runs before handling, so every query goes on to handleCommand.
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }
}
