/*
 * Replaces a block of message rows in one request. Byte 4 gives the row count, and fixed 53-byte
 * rows follow from offset 5. Each row is passed in order to setMessageRow from
 * HandlerCommandMessageSetBase. After the loop, the products update time is stamped through
 * setProductsUpdateDateTime and a success byte is returned.
 */
package ru.obmenia.scales.service.msp.handler.command.messages

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.messages.base.HandlerCommandMessageSetBase
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandBlockMessagesSet @Inject constructor(
    settingsManager: ISettingsManager,
    messagesRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl,
    private val appContext: Context
) : HandlerCommandMessageSetBase(settingsManager, messagesRepository, passwordManager) {
    companion object { private const val TAG = "ShtrihMessageSet" }
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.SET_BLOCK_MESSAGES
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        val countMessages = data[4].toInt()
        val rowLength = 53
        // The request is rejected before any row is written when the declared rows cannot fit. For
        // example, a count of 2 needs at least 2 * 53 + 5 = 111 bytes.
        if (countMessages * rowLength + 5 > data.size) {
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
        // Rows follow the count byte, each taking rowLength bytes
        for (j in 0..<countMessages) {
            // For j = 1 the bounds passed are 58 and 110.
            val bytesRow = data.subArray(j * rowLength + 5, j * rowLength + rowLength + 5 - 1)
            setMessageRow(bytesRow)
        }
        // This runs even when the count is 0 and no row was written.
        setProductsUpdateDateTime(appContext)
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
