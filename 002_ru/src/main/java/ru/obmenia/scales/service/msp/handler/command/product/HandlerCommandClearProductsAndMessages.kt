/*
 * Handles the command that wipes product data. It clears product rates, then products, then
 * messages, without reading the payload at all. It then records the update time and broadcasts
 * that products changed before replying with success.
 */
package ru.obmenia.scales.service.msp.handler.command.product

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandClearProductsAndMessages @Inject constructor(
    private val productRepository: IProductRepository,
    private val messageRepository: IMessageRepository,
    private val productRateRepository: IProductRateRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.CLEAR_PRODUCTS_AND_MESSAGES
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The calls run in sequence, so an exception from one leaves the stores after it
        // uncleared, and nothing here restores what was already removed.
        productRateRepository.clearAll()
        productRepository.deleteAll()
        messageRepository.deleteAll()

        // The timestamp and broadcast run only after all three stores have been cleared.
        updateDateTimeManager.setProductsUpdateDateTime()
        updateDateTimeManager.sendUpdatedProductsBroadcast()

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
