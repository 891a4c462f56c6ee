/*
 * Wipes all products and messages from their repositories. If byte 4 of the command is 1, it also
 * clears the product rates first. It then records the products update time and sends the update
 * broadcast, always answering NO_ERRORS. A packet of four bytes or fewer, or any flag value other
 * than 1, still deletes products and messages but keeps the rates.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Удаление всех товаров и сообщений
 */
class HandlerCommandClearProductsAndMessages @Inject constructor(
    private val productRepository: IProductRepository,
    private val messageRepository: IMessageRepository,
    private val productRateRepository: IProductRateRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.CLEAR_PRODUCTS_AND_MESSAGES
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // Флаг 1 в байте 4 дополнительно очищает productRateRepository
        if (data.size > 4 && data[4].toInt().and(0xff) == 0x01) {
            // Rates are cleared before products, so with the flag set all three stores end up
            // empty.
            productRateRepository.clearAll()
        }
        // Products and messages are deleted no matter what the flag says. Only the rate store
        // depends on byte 4.
        productRepository.deleteAll()
        messageRepository.deleteAll()
        // Both notifications run only after all deletions finish. If a repository call throws,
        // neither the timestamp nor the broadcast happens.
        updateDateTimeManager.setProductsUpdateDateTime()
        updateDateTimeManager.sendUpdatedProductsBroadcast()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
