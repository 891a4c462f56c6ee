/*
 * Accepts the set-custom-position-image command and ignores its payload. It logs an error and
 * replies with a lone success status.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandCustomPositionImageSet @Inject constructor() : HandlerCommandWithoutPassword() {

    override val commandCode = ObmeniaScalesCommand.SET_CUSTOM_POSITION_IMAGE

    override suspend fun handleData(data: ByteArray): ByteArray {
        LoggerApp.error(
            "SERVICE_SCALES",
            "Command ${commandCode.data.toUByte().toString(16)} do nothing"
        )
        // Unlike the get variant, the reply carries only the status byte.
        val result = ByteArray(1)
        result[0] = ObmeniaScaleResults.NO_ERRORS.code
        return result
    }
}
