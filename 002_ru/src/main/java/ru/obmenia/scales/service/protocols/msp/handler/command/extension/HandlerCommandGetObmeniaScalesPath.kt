/*
 * Sends the application directory path to the client: a success status, a one-byte length, then
 * the path text as bytes, with the request data ignored. Errors are logged and answered with the
 * single invalid-parameter status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetObmeniaScalesPath @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {
    override val commandCode get() = ObmeniaScalesCommand.EXT_GET_MERTECHSCALES_PATH

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetObmeniaScalesPath' command")
            // Kotlin's toByteArray encodes in UTF-8, so the length sent is a byte count, not a
            // character count; each non-ASCII character takes two or more bytes.
            val dataArray = Constants.APP_DIRECTORY_PATH.toByteArray()
            // For a 20-byte path the reply is 22 bytes: the status, the value 20, then the 20 path
            // bytes.
            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                dataArray.size.toByte(),
                *dataArray
            )
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
            )
        }
    }

    companion object {
        const val TAG = "HandlerCommandGetObmeniaScalesPath"
    }
}
