/*
 * Handles the set-date-format command. It reads one code byte from the request, finds the matching
 * protocol date format, stores that format in the settings and answers with a one-byte status.
 * Password handling is left to the HandlerCommandWithPassword base class.
 */
package ru.obmenia.scales.service.msp.handler.command.dateformat

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setDateFormat
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.common.ObmeniaScalesProtocolDateFormat
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandDateFormatSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_DATE_FORMAT

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // The code is the byte at index 4. An unknown code throws IllegalArgumentException instead
        // of returning an error byte, so any caller error mapping applies.
        val dateFormat = ObmeniaScalesProtocolDateFormat
            .values()
            .firstOrNull { it.code == data[4].toInt().and(0xFF) }
            ?: throw IllegalArgumentException(
                "date format for shtrih not found for code ${data[4].toInt()}"
            )
        settingsManager.setDateFormat(dateFormat.format)
        // On success the reply is the single no-error status byte.
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
