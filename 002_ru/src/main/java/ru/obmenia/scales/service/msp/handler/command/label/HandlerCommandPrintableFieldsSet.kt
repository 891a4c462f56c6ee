/*
 * Accepts a set-printable-fields command, discards its payload and replies with success alone,
 * logging that nothing was stored.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandPrintableFieldsSet @Inject constructor() : HandlerCommandWithoutPassword() {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.SET_PRINTABLE_FIELDS

    override suspend fun handleData(data: UByteArray): ByteArray {
        // toUByte keeps the hex text unsigned, so a code of -1 would print as ff rather than -1.
        LoggerApp.error("SERVICE_SCALES", "Command ${getCommandCode().data.toUByte().toString(16)} do nothing")
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
