/*
 * Returns one row of a stored message. It reads a little-endian message number and a 1-based row
 * number, looks the message up in the repository, and splits its text on newlines. The chosen row
 * is encoded with the language-based charset and sent as a fixed 50-byte field after the success
 * code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandMessageGet @Inject constructor(
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_MESSAGE

    // num_mes (2) num_row (1)
    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // The message number comes from offsets 4 and 5, low byte first, and the row number
        // follows at offset 6.
        val messageIndex = data.subArray(4, 5).toUShortFromLittleEndian().toInt()
        val rowIndex = data[6].toInt()
        LoggerApp.debug(TAG, "handle get message num_mes: $messageIndex, num_row: $rowIndex")
        // An unknown id is treated as a message with empty text, so the reply is still success
        // with an all-zero field.
        val message = messageRepository.getById(messageIndex) ?: MessageDto(messageIndex, "", false)
        val messageRows = message.value.split("\n").toMutableList()
        // Rows are 1-based: for text "A\nB", row 2 gives "B", while row 0 or row 3 gives an empty
        // string.
        val returnString = if (rowIndex < 1 || messageRows.size < rowIndex) {
            ""
        } else {
            messageRows[rowIndex - 1]
        }
        // Encodings longer than 50 bytes are cut to their first 50, and shorter ones are padded
        // with zeros. For example, 5 encoded bytes get 45 zero bytes, so the field is always 50
        // bytes long.
        val bytes = returnString.toByteArray(settingsManager.getShtrihASCIICharsetByLanguage())
            .let { if (it.size > 50) it.copyOf(50) else it }
        val zeroBytes = ByteArray(50 - bytes.size)
        for (i in zeroBytes.indices) {
            zeroBytes[i] = 0x00
        }
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                bytes +
                zeroBytes
    }

}
