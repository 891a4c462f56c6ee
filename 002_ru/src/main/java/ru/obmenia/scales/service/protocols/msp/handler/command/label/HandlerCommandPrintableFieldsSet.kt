/*
 * Handles the printable-fields write command as a no-op. It ignores the request data, size and
 * host, logs at error level that the command does nothing, showing the command code converted to
 * an unsigned byte in hex, and always replies with the single NO_ERRORS byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

class HandlerCommandPrintableFieldsSet @Inject constructor() :
    HandlerCommandWithoutPassword() {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_PRINTABLE_FIELDS
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        LoggerApp.error(
            "SERVICE_SCALES",
            "Command ${commandCode.data.toUByte().toString(16)} do nothing"
        )
        // The caller is told the write succeeded although nothing was stored.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
