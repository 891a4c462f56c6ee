/*
 * Answers a request for one stored user text. The byte at offset 4 picks a text in the global text
 * repository. The reply is a status byte, then the content's byte length in little-endian form,
 * then the content in UTF-8. The class joins the command machinery through its command code and
 * handleData, and extends HandlerCommandWithPassword.
 */
package ru.obmenia.scales.service.msp.handler.command.label.utf8

import java.nio.charset.Charset
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandUserTextUTF8Get @Inject constructor(
    private val globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_USER_TEXT_UTF8
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // The id is a single unsigned byte, so only texts 0 to 255 can be addressed.
        val numText = data[4].toInt()
        val globalText = globalTextRepository.getById(numText)
        if (globalText == null) {
            LoggerApp.warn("HandlerUserTextGet", "text with id $numText not found")
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }

        val byteContent = globalText.content.toByteArray(Charset.forName("UTF-8"))
            .excludeZeroesWithEnd()
        // The length counts encoded bytes, not characters: six Cyrillic letters give 12.
        val columns = byteContent.size.toUShort().toByteArrayLittleEndian()
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte, *columns, *byteContent)
    }
}
