/*
 * Answers the get-printable-fields command with a bare success code and no field data, logging
 * that nothing was done.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandPrintableFieldsGet @Inject constructor() : HandlerCommandWithoutPassword() {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.GET_PRINTABLE_FIELDS

    override suspend fun handleData(data: UByteArray): ByteArray {
        // The log line names the command code in hex, and the payload is never read.
        LoggerApp.error("SERVICE_SCALES", "Command ${getCommandCode().data.toString(16)} do nothing")
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
