/*
 * Accepts the custom position image set command without storing anything. It logs at error level
 * that the command does nothing and replies with the success code alone, so the sender sees
 * success.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Обработчик команды [ObmeniaScalesCommand.SET_CUSTOM_POSITION_IMAGE].
 */
class HandlerCommandCustomPositionImageSet @Inject constructor() : HandlerCommandWithoutPassword() {
    override val commandCode get() = ObmeniaScalesCommand.SET_CUSTOM_POSITION_IMAGE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Converting to UByte before formatting keeps a high command byte from printing as
        // negative hex.
        LoggerApp.error("SERVICE_SCALES", "Command ${commandCode.data.toUByte().toString(16)} do nothing")
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
