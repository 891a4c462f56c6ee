/*
 * Returns one row of a stored message. The message number is read little-endian from the bytes
 * starting at offset 4, and the 1-based row number from byte 6. The message text is split on
 * newlines to pick that row. The row is encoded with the charset chosen from the language settings
 * and padded with zero bytes, so the reply is a status byte plus a 50-byte row.
 */
package ru.obmenia.scales.service.msp.handler.command.messages

import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandMessageGet @Inject constructor(
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object { private const val TAG = "ShtrihMessageSet" }
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_MESSAGE
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        val messageNumber = data.subArray(4, 5).toUShortFromLittleEndian().toInt()
        val messageRowNum = data[6].toInt()
        LoggerApp.debug(
            TAG,
            "handle get message num_mes: $messageNumber, num_row: $messageRowNum"
        )
        val messageEntity = messageRepository.getById(messageNumber)
            ?: MessageDto(messageNumber, "", false)
        val rows = messageEntity.value.split("\n").toMutableList()
        // Row numbers are 1-based, so 0 or a number past the last row gives a blank row. Example:
        // text "A\nB\nC" with row 2 returns "B".
        val messageRow = if (messageRowNum < 1 || rows.size < messageRowNum) {
            ""
        } else {
            rows[messageRowNum - 1]
        }
        val valueArray = messageRow.toByteArray(settingsManager.getShtrihASCIICharsetByLanguage())
        // Zero padding up to a fixed 50-byte row
        val devNull = ByteArray(50 - valueArray.size)
        return byteArrayOf(
            ObmeniaScalesError.NO_ERRORS.byte,
            *valueArray,
            *devNull
        )
    }
}
