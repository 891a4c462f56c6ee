/*
 * Answers a request for one line of a stored text message. It reads the message number and a
 * 1-based row number from the request, loads the message from the repository and splits it on
 * newlines. The chosen row is returned UTF-8 encoded, behind a success code and a little-endian
 * length.
 */
package ru.obmenia.scales.service.msp.handler.command.messages.utf8

import java.nio.charset.Charset
import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandMessageUTF8Get @Inject constructor(
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_MESSAGE_UTF8

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Bytes before offset 4 are not read here; the message number starts at offset 4 and is
        // decoded as a little-endian unsigned short.
        val messageNumber = data.subArray(4, 5).toUShortFromLittleEndian().toInt()
        val rowNumber = data[6].toInt() and 0xff

        LoggerApp.debug(TAG, "handle get message num_mes: $messageNumber, num_row: $rowNumber")

        val messageDto = messageRepository.getById(messageNumber)
        // An unknown message number gives an empty text, so the reply still succeeds with a length
        // of 0.
        val message = (messageDto ?: MessageDto(messageNumber, "", false)).value
        val messageRows = message.split("\n").toMutableList()
        // Rows count from 1: for the text "A\nB", row 2 gives "B", while row 0 or row 3 gives an
        // empty string.
        val text = if (rowNumber >= 1 && messageRows.size >= rowNumber) messageRows[rowNumber - 1] else ""
        val textEncoded = text.toByteArray(Charset.forName("UTF-8"))

        // The length counts encoded bytes, not characters, so a row "é" is sent with length 2.
        val result = byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *textEncoded.size.toUShort().toByteArrayLittleEndian()
        ) + textEncoded

        return result
    }
}
