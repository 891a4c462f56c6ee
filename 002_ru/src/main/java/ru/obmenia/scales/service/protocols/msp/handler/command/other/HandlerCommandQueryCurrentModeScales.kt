/*
 * Replies to the query-current-mode command without a password check and without reading any scale
 * state, so every request gets the same four-byte answer.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Всегда возвращает фиксированный текущий режим весов
 */
class HandlerCommandQueryCurrentModeScales @Inject constructor() :
    HandlerCommandWithoutPassword() {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.QUERY_CURRENT_MODE_SCALES

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The reply is the no-errors code followed by the bytes 0, 2, 0; the request data, size
        // and host are all ignored.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            0, 2, 0
        )
    }
}
