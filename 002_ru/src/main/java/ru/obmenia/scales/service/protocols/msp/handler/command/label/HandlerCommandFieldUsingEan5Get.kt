/*
 * Answers the EAN5 field-usage query with a fixed reply. It logs at error level that the command
 * does nothing, then returns the success code and one zero byte, ignoring the request.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Обработчик команды [ObmeniaScalesCommand.GET_FIELD_USING_EAN5].
 */
class HandlerCommandFieldUsingEan5Get @Inject constructor() : HandlerCommandWithoutPassword() {
    override val commandCode get() = ObmeniaScalesCommand.GET_FIELD_USING_EAN5

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // This is logged as an error, yet the reply still reports success.
        LoggerApp.error("SERVICE_SCALES", "Command ${commandCode.data.toUByte().toString(16)} do nothing")
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 0x00)
    }
}
