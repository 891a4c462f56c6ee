/*
 * Answers a request for one line of a stored message. The message number and the row number are
 * read from the request payload, and the message is looked up in the repository. Its text is split
 * on newlines, and the chosen row is sent back as UTF-8 with a length prefix. handleData is the
 * override supplied to HandlerCommandWithPassword.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8

import java.nio.charset.Charset

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandMessageUTF8Get @Inject constructor(
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }

    override val commandCode = ObmeniaScalesCommand.GET_MESSAGE_UTF8

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // The message number is read from the slice subArray(4, 5) as a little-endian unsigned
        // short, and the row number is the single unsigned byte at offset 6.
        val numMes = data.subArray(4, 5).toUShortFromLittleEndian().toInt()
        val numRow = data[6].toUByte().toInt()

        LoggerApp.debug(TAG, "handle get message num_mes: $numMes, num_row: $numRow")

        // A missing message is treated as empty text, so the reply is still success with an empty
        // row rather than an error.
        val messageText = messageRepository.getById(numMes)
            ?: MessageDto(numMes, "", false)

        // For example, "A\nB" gives ["A","B"], and row 2 returns "B". Row 0, or any row past the
        // end, returns "". Empty text gives [""].
        val rows = messageText.value.split("\n").toMutableList()

        // Rows are numbered from 1
        val outputRow = if (numRow in 1..rows.size) rows[numRow - 1]
        else ""

        val outputRowData = outputRow.toByteArray(Charset.forName("UTF-8"))

        // The reply is the result code, then the UTF-8 byte count as a little-endian unsigned
        // short, then the bytes. The count is in bytes, so "é" counts as 2.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code
        ) + outputRowData.size.toUShort().toByteArrayLittleEndian() + outputRowData
    }
}
