/*
 * Writes one row of a stored multi-line text message, which the message repository keeps as rows
 * joined by newlines. The two entry points decode their input differently. setMessageRow reads a
 * fixed-size row in the charset chosen from the settings language, and setMessageRowUTF8 reads
 * length-prefixed UTF-8 text. Both then merge the new row into the stored text the same way and
 * save it.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages.base

import java.nio.charset.Charset
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

abstract class HandlerCommandMessageSetBase(
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl
    ) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }

    /**
     * Expects the message number as little-endian in the first bytes, the row number at index 2
     * and the row text from index 3 on.
     */
    suspend fun setMessageRow(data: UByteArray) {
        val messageNum = data.subArray(0, 1).toUShortFromLittleEndian().toInt()
        val rowNum = data[2].toInt() and 0xFF
        val rowBytes = data.toByteArray().subArray(3, 52)
        // The row text ends at the first zero byte, if there is one
        var message =
            if (rowBytes.indexOf(0) != -1) {
                rowBytes.subArray(0, rowBytes.indexOf(0) - 1)
                    .toString(settingsManager.getShtrihASCIICharsetByLanguage())
            } else {
                rowBytes.toString(settingsManager.getShtrihASCIICharsetByLanguage())
            }

        LoggerApp.debug(
            TAG,"handle set message num_mes: $messageNum, num_row: $rowNum, mes: $message"
        )
        // Rows are numbered from 1, so row 0 is logged and ignored. The byte gives 0 to 255, and
        // no upper bound is checked.
        if (rowNum < 1) {
            LoggerApp.debug(TAG, "row number $rowNum is out of range, message not changed")
            return
        }
        val oldMessageDto = messageRepository.getById(messageNum)
        // An unknown number starts a fresh message with empty text that is not deleted. An
        // existing one keeps its other fields through copy.
        val oldMessage = oldMessageDto ?: MessageDto(
            id = messageNum,
            value = "",
            deleted = false
        )
        val messageRows = oldMessage.value.split("\n").toMutableList()
        // Pads with empty rows so the target index exists. For example, stored rows "A","B" with
        // row 4 and text "D" give the rows "A","B","","D".
        while (messageRows.size < rowNum) {
            messageRows.add("")
        }
        messageRows[rowNum - 1] = message
        message = messageRows.joinToString("\n")
        val newMessageDto = oldMessage.copy(value = message)
        messageRepository.save(newMessageDto)
    }

    suspend fun setMessageRowUTF8(data: UByteArray): Unit {
        val dataBytesHolder = DataBytesHolder(data.toByteArray())
        // The next calls follow the field order: a two-byte little-endian message number, a
        // one-byte row number, a two-byte length, then that many text bytes.
        val messageNum = dataBytesHolder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        val rowNum = dataBytesHolder.next(1)[0].toUByte().toInt() and 0xFF
        val sizeOfPrefixPlusText = dataBytesHolder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        val textBytes = dataBytesHolder.next(sizeOfPrefixPlusText)
        // As in setMessageRow, the text is cut at the first zero byte if there is one.
        var message =
            if (textBytes.indexOf(0) == -1) {
                textBytes.toString(Charset.forName("UTF-8"))
            } else {
                textBytes.subArray(0, textBytes.indexOf(0) - 1)
                    .toString(Charset.forName("UTF-8"))
            }

        LoggerApp.debug(
            TAG,"handle set message num_mes: $messageNum, num_row: $rowNum, mes: $message"
        )
        if (rowNum < 1) {
            LoggerApp.debug(TAG, "row number $rowNum is out of range, message not changed")
            return
        }

        // Same merge and save as in setMessageRow, including the fresh message for an unknown
        // number.
        val oldMessageDto = messageRepository.getById(messageNum)
        val oldMessage = oldMessageDto ?: MessageDto(
            id = messageNum,
            value = "",
            deleted = false
        )
        val messageRows = oldMessage.value.split("\n").toMutableList()
        while (messageRows.size < rowNum) {
            messageRows.add("")
        }
        messageRows[rowNum - 1] = message
        message = messageRows.joinToString("\n")
        val newMessageDto = oldMessage.copy(value = message)
        messageRepository.save(newMessageDto)
    }
}
