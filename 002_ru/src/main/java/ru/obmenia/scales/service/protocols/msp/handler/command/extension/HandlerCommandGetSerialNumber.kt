/*
 * Answers the get-serial-number command with a status byte followed by the bytes of the serial
 * number read from the settings manager. The request payload is ignored. Failures are logged and
 * answered with a single invalid-parameter status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Класс, предназначенный для обработки команды:
 *
 * HandlerCommandGetSerialNumber
 */
class HandlerCommandGetSerialNumber @Inject constructor(

    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) :
    HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerGetProtocolVersion"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SERIAL_NUMBER

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            val serialNumber = settingsManager.getSerialNumber()
            // Kotlin's toByteArray with no argument encodes as UTF-8.
            val bytes = serialNumber.toByteArray()
            // No length prefix is sent, so the serial number runs to the end of the reply.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + bytes
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
