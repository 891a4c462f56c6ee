/*
 * Handles the command that writes a block of up to six products in the extended format. handleData
 * checks the packet length and the record count in byte 4, then passes each 82-byte record to the
 * inherited saveProductExtended. After the whole block is stored it records the products update
 * time once. Bad input throws IllegalArgumentException, and the caller gets that instead of a
 * result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product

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

/**
 * Запись блока элементов данных расширенного формата по номерам PLU
 */
class HandlerCommandBlockProductExtendedSet @Inject constructor(
    productRepository: IProductRepository,
    categoryRepository: ICategoryRepository,
    messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandProductExtendedSetAbstract(
    productRepository, categoryRepository, obmeniaProtocolSettingsManager, messageRepository, settingsManager, passwordManager
) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_BLOCK_DATA_EXTENDED_ABOUT_PRODUCT
    }

    /**
     * Checks run from the cheapest to the most specific: the count byte must exist before it is
     * read, and the count must be known before the total length can be checked.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        if (data.size <= 4) {
            throw IllegalArgumentException("Command write block PLU extended format is too short")
        }
        // Byte 4 holds the number of product records in the packet, read as an unsigned value from
        // 0 to 255.
        val count = data[4].toInt().and(0xff)
        // A count of 0 or 7 and above is rejected before any record is saved.
        if (count !in 1..6) {
            throw IllegalArgumentException("Count product in command write block PLU extended format must in range 1..6")
        }
        // The packet needs 5 header bytes plus 82 bytes per record. For count 3 that is 3*82+5 =
        // 251 bytes, so a 250-byte packet throws before anything is written.
        if (data.size < count * 82 + 5) {
            throw IllegalArgumentException("Command write block PLU extended format is too short for $count products")
        }
        // Записи товаров идут подряд по 82 байта, начиная с байта 5
        for (index in 0 until count) {
            // Record index 2 starts at 2*82+5 = 169. An exception while saving a later record
            // leaves the earlier records already saved.
            val offset = index * 82 + 5
            saveProductExtended(data.subArray(offset, offset + 81))
        }
        // Runs once after every record has been saved, not once per record, and is skipped if a
        // check or a save throws.
        updateDateTimeManager.setProductsUpdateDateTime(true)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
