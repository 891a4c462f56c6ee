/*
 * Answers the custom position image query with a fixed reply. It logs at error level that the
 * command does nothing, then returns the success code followed by two zero bytes, without reading
 * the request.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Обработчик команды [ObmeniaScalesCommand.GET_CUSTOM_POSITION_IMAGE].
 */
class HandlerCommandCustomPositionImageGet @Inject constructor() : HandlerCommandWithoutPassword() {
    override val commandCode get() = ObmeniaScalesCommand.GET_CUSTOM_POSITION_IMAGE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The command byte goes through toUByte first, so values above 0x7F print as positive hex.
        LoggerApp.error("SERVICE_SCALES", "Command ${commandCode.data.toUByte().toString(16)} do nothing")
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 0x00, 0x00)
    }
}
