/*
 * Handles the printable-fields read command as a no-op. It ignores the request data, size and
 * host, logs at error level that the command does nothing, showing the command code in hex, and
 * answers with the single NO_ERRORS byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

class HandlerCommandPrintableFieldsGet @Inject constructor() :
    HandlerCommandWithoutPassword() {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_PRINTABLE_FIELDS
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        LoggerApp.error(
            "SERVICE_SCALES",
            "Command ${commandCode.data.toString(16)} do nothing"
        )
        // The caller receives success even though no field data is returned.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }


}
