/*
 * Reports how many lines a stored message has, counting up to its last non-empty line and capping
 * the result at 255 so it fits in one byte. The message number comes from the request, and a
 * missing message is treated as empty, which gives 0.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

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
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandGetCountOfMessageLines @Inject constructor(
    private val messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.EXT_GET_STRINGS_COUNT_IN_MESSAGE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Two little-endian bytes at offset 4 give the message number; it is held in host, which
        // hides the parameter of that name.
        val host = data.subArray(4, 5).toUShortFromLittleEndian().toInt()
        LoggerApp.debug(TAG, "handle get count of message lines. Message number: $host")

        val value = (messageRepository.getById(host)
            ?: MessageDto(host, "", false)).value
        // Lines after the last non-empty one are ignored, while empty lines in between still
        // count: "a\n\nb\n\n" splits into a, empty, b, empty, empty, the last non-empty index is 2
        // and the count is 3, while an empty message gives index -1 and a count of 0.
        val count = value.split("\n").map { it.isNotEmpty() }.lastIndexOf(true).let {
            (it + 1).coerceAtMost(0xFF)
        }

        LoggerApp.debug(TAG, "count of message lines. Message number: $host. Size: ${count}. Message: $value")

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, count.toByte())
    }

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }
}
