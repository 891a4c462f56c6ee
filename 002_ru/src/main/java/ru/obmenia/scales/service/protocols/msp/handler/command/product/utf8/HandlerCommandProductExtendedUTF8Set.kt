/*
 * Stores a product record with extended UTF-8 data sent in a request. handleData cuts the product
 * bytes out of the request and passes them to the inherited saveProductExtendedUTF8. It then
 * records the products update time and replies with the single no-errors result byte. The order
 * matters: the update time is set only after saving returns.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.product.base.HandlerCommandProductExtendedSetAbstract
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandProductExtendedUTF8Set @Inject constructor(
    productRepository: IProductRepository,
    categoryRepository: ICategoryRepository,
    messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandProductExtendedSetAbstract(
    productRepository,
    categoryRepository,
    obmeniaProtocolSettingsManager,
    messageRepository,
    settingsManager,
    passwordManager
) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_DATA_EXTENDED_ABOUT_PRODUCT_UTF8
    }

    /**
     * Neither size nor host is used; the payload bounds come from data itself.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Skips the first four request bytes; the product record runs from index 4 up to
        // data.lastIndex.
        val productSubArray = data.subArray(4, data.lastIndex)
        saveProductExtendedUTF8(productSubArray)
        // If saving throws, this step and the reply are skipped and the exception propagates.
        updateDateTimeManager.setProductsUpdateDateTime(true)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
