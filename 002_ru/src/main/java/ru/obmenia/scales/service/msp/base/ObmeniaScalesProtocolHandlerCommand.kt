/*
 * Handler contract in which handleMonitoredCommand runs beforeHandleCommand first and calls
 * handleCommand only when that check returns NO_ERRORS, then passes the returned bytes to
 * afterHandleCommand.
 */
package ru.obmenia.scales.service.msp.base

import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand

interface ObmeniaScalesProtocolHandlerCommand {

    fun getCommandCode(): ObmeniaScalesCommand

    suspend fun handleCommand(query: ObmeniaProtocolPacketData): ByteArray

    suspend fun handleMonitoredCommand(query: ObmeniaProtocolPacketData): ByteArray {
        val beforeResult = beforeHandleCommand(query)
        // A failed check skips handleCommand, and the reply is one byte holding that result's
        // code.
        if (beforeResult != ObmeniaScaleResults.NO_ERRORS) return byteArrayOf(beforeResult.code).also {
            afterHandleCommand(it)
        }

        return handleCommand(query).also {
            afterHandleCommand(it)
        }
    }

    suspend fun beforeHandleCommand(query: ObmeniaProtocolPacketData): ObmeniaScaleResults

    suspend fun afterHandleCommand(result: ByteArray)
}
