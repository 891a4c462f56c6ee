/*
 * Accepts the get-field-using-EAN5 query without looking at the request. It logs an error and
 * answers with success and a zero value.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandFieldUsingEan5Get @Inject constructor() : HandlerCommandWithoutPassword() {

    override val commandCode = ObmeniaScalesCommand.GET_FIELD_USING_EAN5

    override suspend fun handleData(data: ByteArray): ByteArray {
        // The error log is the only sign that the command has no real effect.
        LoggerApp.error(
            "SERVICE_SCALES",
            "Command ${commandCode.data.toUByte().toString(16)} do nothing"
        )
        // A two-byte reply: the success status, then a value that is always zero.
        val result = ByteArray(2)
        result[0] = ObmeniaScaleResults.NO_ERRORS.code
        result[1] = 0x00.toByte()
        return result
    }
}
