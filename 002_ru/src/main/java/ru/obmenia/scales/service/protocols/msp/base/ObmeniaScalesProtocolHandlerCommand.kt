/*
 * Defines the three-phase contract for handling a scales protocol command: check the query, build
 * the response data field, then post-process. handleMonitoredCommand runs the phases in order. If
 * the check fails, it skips handleCommand and replies with a one-byte error code.
 * afterHandleCommand sees exactly the bytes returned in either case.
 */
package ru.obmenia.scales.service.protocols.msp.base

import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand

interface ObmeniaScalesProtocolHandlerCommand {

    /**
     * Проверки, предварительная обработка
     */
    suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults

    /**
     * Обработка запроса
     * @return RESPONSE_DATA_FIELD
     */
    suspend fun handleCommand(query: ScaleProtocolPacketData): ByteArray

    /**
     * Пост-обработка
     */
    suspend fun afterHandleCommand(result: ByteArray)

    /**
     * Команда
     */
    val commandCode: ObmeniaScalesCommand

    /**
     * Полная обработка запроса (до, обработка и после)
     */
    suspend fun handleMonitoredCommand(query: ScaleProtocolPacketData) : ByteArray {
        val beforeResult = beforeHandleCommand(query)
        if (beforeResult != ObmeniaScaleResults.NO_ERRORS) {
            // The error reply is just the result's code byte, so callers cannot tell it apart from
            // a one-byte normal response by length alone.
            val errResponseFields = byteArrayOf(beforeResult.code)
            afterHandleCommand(errResponseFields)
            return errResponseFields
        }

        val responseFields = handleCommand(query)
        afterHandleCommand(responseFields)

        return responseFields
    }
}
