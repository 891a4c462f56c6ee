/*
 * Answers a protocol version request with a NO_ERRORS byte followed by one byte per dot-separated
 * part of a fixed version string. The request data, size and host are not read. Every failure
 * collapses into a single ERROR_INVALID_PARAM byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetProtocolVersion @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerGetProtocolVersion"
    }

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_GET_PROTOCOL_VERSION
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        return try {
            // "0.16" splits into "0" and "16", giving the bytes 0 and 16, so the full reply is
            // [NO_ERRORS, 0, 16]; any part above 255 would make toUByte throw and land in the
            // catch.
            val version = "0.16".split(".").map { it.toUByte().toByte() }.toByteArray()
            val buffer = mutableListOf<Byte>()
            buffer.add(ObmeniaScaleResults.NO_ERRORS.code)
            buffer.addAll(version.toList())
            buffer.toByteArray()
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            ByteArray(1) { ObmeniaScaleResults.ERROR_INVALID_PARAM.code }
        }
    }
}
