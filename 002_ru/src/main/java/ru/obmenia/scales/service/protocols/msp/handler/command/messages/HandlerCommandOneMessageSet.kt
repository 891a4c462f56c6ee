/*
 * Handles the set-message command: passes a slice of the incoming bytes to the row writer in the
 * base class, then records a product update time and replies with a single no-errors byte.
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

class HandlerCommandOneMessageSet @Inject constructor(
    settingsManager: ISettingsManager,
    messagesRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandMessageSetBase(settingsManager, messagesRepository, passwordManager) {

    companion object {
        private const val TAG = "ShtrihMessageSet"
    }

    /**
     * Ties this handler to the SET_MESSAGE command code.
     */
    override val commandCode get() = ObmeniaScalesCommand.SET_MESSAGE

    /**
     * The size and host arguments are not read. The update time is set and NO_ERRORS is returned
     * even when setMessageRow leaves the message unchanged because the row number is 0.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        setMessageRow(data.subArray(4, 56))
        updateDateTimeManager.setProductsUpdateDateTime()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
