/*
 * Reports the protocol version by splitting the fixed text "0.17" at its dots and sending each
 * part as one byte after the success status. If a part were not a number from 0 to 255, toUByte
 * would throw and the reply would be the single invalid-parameter status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetProtocolVersion @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {
    override val commandCode get() = ObmeniaScalesCommand.EXT_GET_PROTOCOL_VERSION

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // each version component becomes one byte
            val dataArray = "0.17".split(".")
                .map { it.toUByte().toByte() }
                .toByteArray()
            // With "0.17" the parts are "0" and "17", so the reply is three bytes: NO_ERRORS, 0,
            // 17; a version with three parts would add a fourth byte, since the reply length
            // follows the part count.
            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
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
        const val TAG = "HandlerGetProtocolVersion"
    }
}
