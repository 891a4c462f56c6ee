/*
 * Answers a request for one user text: the fifth request byte is used as the text id, the text is
 * looked up in the global text repository, and its content is encoded with the charset chosen from
 * the language setting. Unlike the label template handlers, the index is used as the id with no
 * offset.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandUserTextGet @Inject constructor(
    private val globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_USER_TEXT
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // Range 0..255; byte 7 looks up id 7.
        val idx = data[4].toUInt().toInt()
        val globalText = globalTextRepository.getById(idx)
        if (globalText == null) {
            LoggerApp.warn("HandlerUserTextGet", "text with id " + idx + " not found")
            // A missing text is only logged and answered with this single error byte.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
        val text = globalText.content
        val charset = settingsManager.getShtrihASCIICharsetByLanguage()
        // The reply is the result code followed by the encoded bytes with no length or terminator,
        // so an empty text gives a one-byte reply.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + text.toByteArray(charset)
    }
}
