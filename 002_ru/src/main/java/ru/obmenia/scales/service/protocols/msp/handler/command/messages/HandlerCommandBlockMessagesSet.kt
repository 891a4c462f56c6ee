/*
 * Handles the block message-setting command. It reads a record count from the request, steps
 * through fixed 53-byte records placed one after another, and passes each one to setMessageRow
 * from the shared message-set base class. After the loop it replies with a single success code and
 * records the products update time.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.messages.base.HandlerCommandMessageSetBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandBlockMessagesSet @Inject constructor(
    settingsManager: ISettingsManager,
    messagesRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandMessageSetBase(settingsManager, messagesRepository, passwordManager) {

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_BLOCK_MESSAGES

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // The count byte sits at offset 4, and the records start right after it. A count of zero
        // writes nothing but still replies with success and updates the time.
        val numMsgs = data[4].toInt()
        val stringSize = 53
        for (i in 0 until numMsgs) {
            // Record i starts at i*53+5, so record 0 starts at 5 and record 1 at 58. The end is
            // start+52, which is 57 for record 0.
            val start = i * stringSize + 5
            val end = start + stringSize - 1
            val messageData = data.subArray(start, end)
            setMessageRow(messageData)
        }
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code).also {
            updateDateTimeManager.setProductsUpdateDateTime()
        }
    }
}
