/*
 * Handles the extended clear-messages command by deleting every stored message through the message
 * repository. It then records the products update time and replies with a single no-error status
 * byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import android.content.Context

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandDeleteMessages @Inject constructor(
    private val messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val appContext: Context,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_CLEAR_MESSAGES

    /**
     * The payload and size are ignored. There is no try/catch here, so a repository failure
     * propagates to the caller instead of becoming an error byte.
     */
    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        messageRepository.deleteAll()
        // The products update time is stored even though only messages change, but no
        // products-updated broadcast is sent.
        appContext.setProductsUpdateDateTime()
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }

}
