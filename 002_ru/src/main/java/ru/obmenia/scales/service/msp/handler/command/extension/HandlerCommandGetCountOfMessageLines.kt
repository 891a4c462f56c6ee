/*
 * Answers how many lines a stored message has, counting up to its last non-empty line, capped at
 * 255. A missing message is treated as an empty one, so the reply is then a count of 0.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandGetCountOfMessageLines @Inject constructor(
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand =
        ObmeniaScalesCommand.EXT_GET_STRINGS_COUNT_IN_MESSAGE

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        val messageNumber = data.subArray(startIndex = 4, 5).toUShortFromLittleEndian().toInt()
        LoggerApp.debug(TAG, "handle get count of message lines. Message number: $messageNumber")
        val message = messageRepository.getById(messageNumber) ?: MessageDto(
            messageId = messageNumber,
            value = "",
            isExpirationDate = false
        )
        // Index of the last non-empty line, or -1 if there is none. "a\n\nb\n" splits to a, "", b,
        // "", giving index 2, so the blank line inside is counted.
        val lastIndex =
            message.value.split("\n").mapNotNull { it.isNotEmpty() }.indexOfLast { it }

        // The count must fit the single reply byte: a lastIndex of 300 gives 255, a lastIndex of 2
        // gives 3, and -1 gives 0.
        var count = 255
        if (lastIndex < count) {
            count = lastIndex + 1
        }
        LoggerApp.debug(
            TAG,
            "count of message lines. Message number: $messageNumber. Size: $count. Message: ${message.value}"
        )
        // The reply is two bytes: the status byte, then the line count.
        return byteArrayOf(
            ObmeniaScalesError.NO_ERRORS.byte,
            count.toByte()
        )
    }

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }
}
