/*
 * Answers the query-current-mode command without a password check, replying with a fixed status
 * and mode bytes whatever the request contains.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandQueryCurrentModeScales @Inject constructor() : HandlerCommandWithoutPassword() {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.QUERY_CURRENT_MODE_SCALES

    override suspend fun handleData(data: UByteArray): ByteArray {
        // The first byte is the NO_ERRORS status and the three bytes after it are constant, so the
        // reply never depends on the payload.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 0x00, 0x02, 0x00)
    }
}
