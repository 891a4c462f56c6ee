/*
 * Answers the product-read command by reading a PLU from the request, looking the product up and
 * packing its fields into one reply array led by a status byte. A PLU with no product yields only
 * ERROR_EMPTY_PLU. Price scaling depends on the OBMENIA_MINIMUM_MONETARY_UNIT setting, read
 * through the settingsManager held by the base class. The name and Rostest code are encoded by
 * helpers from HandlerCommandProduct.
 */
package ru.obmenia.scales.service.msp.handler.command.product

import javax.inject.Inject
import kotlin.jvm.internal.ByteSpreadBuilder
import kotlin.math.round
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.product.base.HandlerCommandProduct
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandProductShortGet @Inject constructor(
    private val productRepository: IProductRepository,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_DATA_ABOUT_PRODUCT

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // Bytes 4 and 5 form a little-endian short, and masking with 0xffff makes it unsigned, so
        // 0xFF 0xFF gives 65535 instead of -1.
        val plu = data.subArray(4, 5).toByteArray().toShortFromLittleEndian().toInt() and 0xffff

        // A missing product ends the reply after the single error byte.
        val product = productRepository.getByPlu(plu)
            ?: return byteArrayOf(ObmeniaScalesError.ERROR_EMPTY_PLU.byte)

        val code = product.code.toUInt().toByteArrayLittleEndian()
        val (nameEncoded, additionalEncoded) = getPairShtrihName(product.name)

        // Only a stored value of "true", in any letter case, turns on the ×100 scaling, and any
        // other text leaves the price as it is.
        val parseBoolean = settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT)
            .toBoolean()
        var priceHumanForm = product.price
        if (parseBoolean) {
            // Округляем, чтобы, например, 1.15 * 100 не превратилось в 114
            priceHumanForm = round(priceHumanForm * 100)
        }
        // Without scaling, toInt truncates, so a price of 12.75 is sent as 12, while with scaling
        // it becomes 1275.
        val price = priceHumanForm.toInt().toByteArrayLittleEndian()

        // A null shelf life is sent as 0, and toUShort keeps only the low 16 bits of larger
        // values.
        val shelfLife = (product.shelfLifeInDays ?: 0).toUShort().toByteArrayLittleEndian()
        // Tare is scaled by 1000 and rounded, so 0.25 becomes 250. toUShort keeps only the low
        // 16 bits. A null tare sends 0.
        val tare = round((product.tare?.times(1000)) ?: 0.0).toUInt().toUShort().toByteArrayLittleEndian()
        // A missing category or message is sent as two zero bytes.
        val category = product.category?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0, 0)
        val message = product.message?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0, 0)

        // The 11 is the count of add and addSpread calls below, not a byte length: one status
        // byte, eight spreads, the zero byte and the Rostest spread.
        val result = ByteSpreadBuilder(11)
        // The order of these calls defines the reply layout: status, code, the two name parts,
        // price, shelf life, tare, category, message, zero byte, then the Rostest code.
        result.add(ObmeniaScalesError.NO_ERRORS.byte)
        result.addSpread(code)
        result.addSpread(nameEncoded)
        result.addSpread(additionalEncoded)
        result.addSpread(price)
        result.addSpread(shelfLife)
        result.addSpread(tare)
        result.addSpread(category)
        result.addSpread(message)
        // Фиксированный нулевой байт
        result.add(0x00.toByte())
        // Код разделов Ростеста
        val rostestCode = product.rostestCode
        result.addSpread(getByteArrayRostestCode(rostestCode))
        return result.toArray()
    }
}
