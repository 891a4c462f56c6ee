/*
 * Accepts the get-custom-position-image command without doing any work, logs it as an error, and
 * still reports success.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandCustomPositionImageGet @Inject constructor() : HandlerCommandWithoutPassword() {

    override val commandCode = ObmeniaScalesCommand.GET_CUSTOM_POSITION_IMAGE

    override suspend fun handleData(data: ByteArray): ByteArray {
        // toUByte before toString(16) makes a code above 0x7F print as plain hex, with no minus
        // sign.
        LoggerApp.error(
            "SERVICE_SCALES",
            "Command ${commandCode.data.toUByte().toString(16)} do nothing"
        )
        // The success status is followed by two zero bytes, whatever the request held.
        val result = ByteArray(3)
        result[0] = ObmeniaScaleResults.NO_ERRORS.code
        result[1] = 0x00.toByte()
        result[2] = 0x00.toByte()
        return result
    }
}
