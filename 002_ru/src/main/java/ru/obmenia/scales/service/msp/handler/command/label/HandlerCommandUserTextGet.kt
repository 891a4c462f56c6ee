/*
 * Answers the get-user-text command by reading one byte of the request as a text index and looking
 * that entry up in the global text repository. A missing entry yields a single ERROR_INVALID_PARAM
 * byte. A found entry yields NO_ERRORS followed by the text encoded in the charset chosen by the
 * language settings.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandUserTextGet @Inject constructor(
    private val globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_USER_TEXT

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // Byte 4 of the request holds the index, read as unsigned, so it is always 0..255; for
        // example 0xC8 gives 200, not -56.
        val textIndex = data[4].toUByte().toInt()

        val textDto = globalTextRepository.getById(textIndex)
        // An unknown index is logged and answered with only the error code and no text bytes.
        if (textDto == null) {
            LoggerApp.warn("HandlerUserTextGet", "text with id $textIndex not found")
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }

        // The result code goes first, so the caller can check byte 0 before reading the text that
        // follows.
        val userTextBytes = mutableListOf(ObmeniaScaleResults.NO_ERRORS.code)
        // This is the same charset lookup the set command uses to decode text, so text that was
        // stored can be returned as the same bytes.
        val charset = settingsManager.getShtrihASCIICharsetByLanguage()
        userTextBytes.addAll(textDto.content.toByteArray(charset).toList())

        return userTextBytes.toByteArray()
    }
}
