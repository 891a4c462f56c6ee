/*
 * Answers a scale's request for one product's data. The PLU is read from the request, the product
 * is looked up, and its fields are encoded into a little-endian reply that starts with a result
 * code. If no product is found, the reply is a single error byte. The base handler supplies the
 * helpers that encode the name and the Rostest code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product

import javax.inject.Inject
import kotlin.math.round
import kotlin.math.roundToInt

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.product.base.HandlerCommandProduct
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandProductShortGet @Inject constructor(
    private val productRepository: IProductRepository,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {
    /**
     * The handler is matched to this command code, so the request is expected to carry a PLU in
     * its payload.
     */
    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.GET_DATA_ABOUT_PRODUCT

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // PLU number is read as a little-endian 16-bit value from bytes 4..5
        val plu = data.subArray(4, 5).toByteArray().toUShortFromLittleEndian().toInt()
        // An unknown PLU ends the reply at one byte, with no field data after it.
        val productDto =
            productRepository.getByPlu(plu) ?: return byteArrayOf(ObmeniaScaleResults.ERROR_EMPTY_PLU.code)

        // The product code is converted to an unsigned value before encoding, so its bytes hold
        // the raw two's-complement bits.
        val codeBytes = productDto.code.toUInt().toByteArrayLittleEndian()
        val nameBytes = getPairShtrihName(productDto.name)
        // When the setting is on, the price is sent in hundredths and rounded, so 12.5 is sent as
        // 1250.
        val priceBytes = if (settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT).toBoolean()) {
            (productDto.price * 100).roundToInt().toByteArrayLittleEndian()
        } else {
            // Without the setting, the fraction is truncated, so 12.99 is sent as 12.
            productDto.price.toInt().toByteArrayLittleEndian()
        }
        // A missing shelf life is sent as zero.
        val shelfLifeBytes = (productDto.shelfLifeInDays?.toUShort() ?: 0u).toByteArrayLittleEndian()
        // Tare is scaled by 1000 and rounded, so 0.25 becomes 250. Above 65535 the value wraps:
        // 70.0 gives 70000, which is sent as 4464.
        val tareBytes = round(productDto.tare?.let { it * 1000 } ?: 0.0).toUInt().toUShort().toByteArrayLittleEndian()
        // A missing category or message becomes two zero bytes, which keeps later fields at the
        // same offsets.
        val category = productDto.category?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0, 0)
        val message = productDto.message?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0, 0)
        val rostestBytes = getByteArrayRostestCode(productDto.rostestCode)

        // The order of concatenation sets each field's position in the reply. A single zero byte
        // separates the message field from the Rostest bytes.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                codeBytes +
                nameBytes.first +
                nameBytes.second +
                priceBytes +
                shelfLifeBytes +
                tareBytes +
                category +
                message +
                byteArrayOf(0) +
                rostestBytes
    }
}
