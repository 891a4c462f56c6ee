/*
 * Handles the SET_DATE_FORMAT command: handleData reads one format code from the payload, finds
 * the protocol date format with that code and stores its format string in the settings. The reply
 * is a single NO_ERRORS byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.dateformat

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setDateFormat
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesProtocolDateFormat
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandDateFormatSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_DATE_FORMAT
    }

    override suspend fun handleData(data: UByteArray, countData: Int, host: IpHost): ByteArray {
        // The byte at offset 4 holds the format code, kept in 0..255; for example 0x03 gives code
        // 3.
        val code =  data[4].toInt().and(0xFF)
        // The first entry whose code matches is used; an unknown code throws before the settings
        // are touched, so nothing is stored and no reply is built here.
        val format = ObmeniaScalesProtocolDateFormat.entries.firstOrNull {
            it.code == code
        } ?: throw IllegalArgumentException("date format for shtrih not found for code $code")
        settingsManager.setDateFormat(format.format)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
