/*
 * Stores one message row sent as UTF-8. The payload from offset 4 on goes to the inherited
 * setMessageRowUTF8, then the product update time is refreshed and a single success code is
 * returned.
 */
package ru.obmenia.scales.service.msp.handler.command.messages.utf8

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.messages.base.HandlerCommandMessageSetBase
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandOneMessageUTF8Set @Inject constructor(
    settingsManager: ISettingsManager,
    messagesRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandMessageSetBase(settingsManager, messagesRepository, passwordManager) {

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_MESSAGE_UTF8

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The slice starts at offset 4, and its end is taken from data.size, so its length follows
        // the request length.
        val messageData = data.subArray(4, data.size - 1)
        // Parsing and saving the row are left to the base class; if it throws, the update time
        // below is not touched and no reply is built here.
        setMessageRowUTF8(messageData)
        // Runs only after the row has been handled, so the recorded update time follows the
        // change.
        updateDateTimeManager.setProductsUpdateDateTime()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
