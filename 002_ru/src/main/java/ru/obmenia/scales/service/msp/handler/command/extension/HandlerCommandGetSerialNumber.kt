/*
 * Answers EXT_GET_SERIAL_NUMBER with a status byte followed by the UTF-8 bytes of the serial
 * number from settingsManager.getSerialNumber(). The reply has no length prefix, so the string
 * runs to the end of the reply. Any exception is logged and turned into a single
 * ERROR_INVALID_PARAM byte. The class extends HandlerCommandWithPassword, whose handleData
 * signature also takes a size argument that is unused here.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetSerialNumber @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerGetProtocolVersion"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SERIAL_NUMBER

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        return try {
            val result = settingsManager.getSerialNumber()
            byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte) + result.toByteArray()
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
