/*
 * Answers a scale's request for one product's data in UTF-8. It reads the product number from the
 * request, looks the product up by PLU and packs its fields into one little-endian reply that
 * starts with a result code. The name is split into a title and a subheading, and a stored setting
 * decides the price scale.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8

import javax.inject.Inject
import kotlin.math.round

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.product.base.HandlerCommandProduct
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandProductShortUTF8Get @Inject constructor(
    private val productRepository: IProductRepository,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {
    override val commandCode get() = ObmeniaScalesCommand.GET_DATA_ABOUT_PRODUCT_UTF8

    /**
     * If the PLU is unknown, the reply is a single error byte. Otherwise each text field is sent
     * as a two-byte length followed by its bytes, so an empty subheading or Rostest code is still
     * sent as two zero bytes.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The slice is read as a little-endian unsigned short, so the largest PLU that can be
        // requested is 65535.
        val productId = data.subArray(4, 5).toByteArray().toUShortFromLittleEndian()
        val product = productRepository.getByPlu(productId.toInt())
            ?: return byteArrayOf(ObmeniaScaleResults.ERROR_EMPTY_PLU.code)

        val uPlu = product.code.toUInt().toByteArrayLittleEndian()

        // limit = 2 leaves any further newlines in the subheading: "A\nB\nC" gives the title "A"
        // and the subheading "B\nC".
        val lines = product.name.split("\n", limit = 2)

        val normalizedTitleBytes = lines[0].toByteArray(charset("UTF-8")).excludeZeroesWithEnd()

        val normalizedSubheadingBytes: ByteArray

        if (lines.size > 1) {
            normalizedSubheadingBytes =
                lines[1].toByteArray(charset("UTF-8")).excludeZeroesWithEnd()
        } else {
            normalizedSubheadingBytes = byteArrayOf()
        }

        val normalizedRostestBytes = product.rostestCode?.toByteArray(charset("UTF-8"))
            ?.excludeZeroesWithEnd() ?: byteArrayOf()

        val underMinimumUnit = settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT)
            .toBoolean()
        // With the setting on, the price goes through its string form into BigDecimal and moves
        // two places, so 12.34 becomes 1234 without binary-fraction error. With the setting off,
        // toInt drops the fraction, so 12.34 becomes 12.
        val uPrice = if (underMinimumUnit) product.price.toString().toBigDecimal().movePointRight(2).toInt()
            .toByteArrayLittleEndian() else product.price.toInt().toByteArrayLittleEndian()

        // Tare is multiplied by 1000 and rounded, so 0.0123 becomes 12. A missing shelf life,
        // tare, category or message is sent as zero.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *uPlu,
            *normalizedTitleBytes.size.toUShort().toByteArrayLittleEndian(),
            *normalizedTitleBytes,
            *normalizedSubheadingBytes.size.toUShort().toByteArrayLittleEndian(),
            *normalizedSubheadingBytes,
            *uPrice,
            *(product.shelfLifeInDays ?: 0).toUShort().toByteArrayLittleEndian(),
            *round(product.tare?.times(1000) ?: 0.0).toUInt().toUShort().toByteArrayLittleEndian(),
            *(product.category?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0, 0)),
            *(product.message?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0, 0)),
            0,
            *normalizedRostestBytes.size.toUShort().toByteArrayLittleEndian(),
            *normalizedRostestBytes
        )
    }
}
