/*
 * Handles the extended clear-products command. It deletes every product, optionally clears all
 * product rates first, and then records a new products update time.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Удаление всех товаров; при флаге 1 в данных команды также очищаются цены
 */
class HandlerCommandDeleteProducts @Inject constructor(
    private val productRepository: IProductRepository,
    private val productRateRepository: IProductRateRepository,
    private val updateDateTimeManager: ProductUpdateDateTimeManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_CLEAR_PRODUCTS
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Rates are cleared only when the request has a fifth byte equal to 1. A four-byte
        // request, or a value such as 0 or 2, leaves the rates in place.
        if (data.size > 4 && data[4] == 1.toUByte()) {
            productRateRepository.clearAll()
        }
        // This runs whether or not rates were cleared. With no try/catch here, a repository
        // failure leaves handleData before the update time is set.
        productRepository.deleteAll()

        updateDateTimeManager.setProductsUpdateDateTime()
        // The result is NO_ERRORS once every step has finished.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
