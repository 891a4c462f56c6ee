/*
 * Handles the extended-format block write of product records. It reads a record count from the
 * command header, cuts that many fixed-size records out of the payload and passes each one to the
 * inherited saveProductExtended. It then stamps the products update time once and replies with a
 * success code.
 */
package ru.obmenia.scales.service.msp.handler.command.product

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.product.base.HandlerCommandProductExtendedSetAbstract
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandBlockProductExtendedSet @Inject constructor(
    productRepository: IProductRepository,
    categoryRepository: ICategoryRepository,
    messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandProductExtendedSetAbstract(productRepository, categoryRepository, obmeniaProtocolSettingsManager, messageRepository, settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.SET_BLOCK_DATA_EXTENDED_ABOUT_PRODUCT
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The record count is the single unsigned byte at offset 4, read into the range 0..255.
        val count = data[4].toUByte().toInt()

        // A count of 0 or above 6 throws IllegalArgumentException before any record is saved, so a
        // rejected block never writes partially.
        require(count in 1..6) { "Count product in command write block PLU extended format must in range 1..6" }

        for (i in 0 until count) {
            // Each product record is 82 bytes, records start after the 5-byte header
            val start = i * 82 + 5
            // For i = 2 the record starts at 2 * 82 + 5 = 169, and end is 250.
            val end = start + 81
            val productData = data.subArray(start, end)
            saveProductExtended(productData)
        }

        // The update time is set once, after every record in the block has been saved, not once
        // per record.
        updateDateTimeManager.setProductsUpdateDateTime()

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
