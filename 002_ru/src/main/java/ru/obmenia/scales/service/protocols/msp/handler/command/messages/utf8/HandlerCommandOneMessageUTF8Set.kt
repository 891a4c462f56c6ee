/*
 * Stores one UTF-8 message row sent by a client, then records a products update time. The payload
 * after offset 4 is handed to setMessageRowUTF8 from HandlerCommandMessageSetBase. The timestamp
 * is updated only after that call returns without throwing.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages.utf8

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

    public override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The slice starts at offset 4 and is bounded by data.size - 1. Parsing of the message
        // number, row and text is left to setMessageRowUTF8.
        val messagePart = data.subArray(4, data.size - 1)
        setMessageRowUTF8(messagePart)
        // This runs after the row is stored, so a failure while storing leaves the update time
        // unchanged.
        updateDateTimeManager.setProductsUpdateDateTime()
        // Success is reported once both calls complete. Any exception from them propagates to the
        // caller instead of producing an error code.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
