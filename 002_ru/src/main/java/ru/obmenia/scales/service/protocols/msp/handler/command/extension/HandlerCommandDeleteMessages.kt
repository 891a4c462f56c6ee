/*
 * Handles the clear-messages extension command. It deletes every stored message, records a new
 * product update time and replies with the single NO_ERRORS byte. The request bytes, size and host
 * are never read. Unlike the category handler, it catches no exceptions and sends no update
 * broadcast.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandDeleteMessages @Inject constructor(
    private val messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager,
    private val appContext: Context
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_CLEAR_MESSAGES

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        messageRepository.deleteAll()
        // The update time is set even though only messages changed, and no broadcast follows.
        updateDateTimeManager.setProductsUpdateDateTime()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
