/*
 * Sends the application directory path from Constants.APP_DIRECTORY_PATH to the requester. The
 * reply is a NO_ERRORS status, one length byte, then the path bytes. An exception is logged and
 * answered with ERROR_INVALID_PARAM alone. The request payload is not read.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetObmeniaScalesPath @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetObmeniaScalesPath"
    }

    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_GET_MERTECHSCALES_PATH

    override suspend fun handleData(data: ByteArray, size: UInt): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the '${TAG}' command")
            // UTF-8 bytes are counted, not characters, so a 25-byte path yields the reply
            // NO_ERRORS, 25, then those 25 bytes. The single length byte holds the count only
            // while it fits in a Byte.
            val obmeniaScalesDirectory = Constants.APP_DIRECTORY_PATH.toByteArray(Charsets.UTF_8)
            byteArrayOf(
                ObmeniaScalesError.NO_ERRORS.byte,
                obmeniaScalesDirectory.size.toByte(),
                *obmeniaScalesDirectory,
            )
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(
                ObmeniaScalesError.ERROR_INVALID_PARAM.byte,
            )
        }
    }
}
