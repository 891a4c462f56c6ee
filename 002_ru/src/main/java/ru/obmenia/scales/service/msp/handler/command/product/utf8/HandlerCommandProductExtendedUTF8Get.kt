/*
 * Answers the extended product request with UTF-8 text. handleData reads a PLU from the request,
 * loads that product and packs its fields into one response frame that starts with a status byte.
 * Several fields carry a 2-byte length prefix. getGroupCodeOrManufacturingDate fills one 2-byte
 * slot with either the category code or a packed manufacture date, depending on the protocol
 * setting. An unknown PLU gets a one-byte error reply instead of a frame.
 */
package ru.obmenia.scales.service.msp.handler.command.product.utf8

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.round

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.UsingGroupCode
import ru.obmenia.scales.service.msp.common.LayerMSPAndDataBaseConverter
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.product.base.HandlerCommandProduct
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandProductExtendedUTF8Get @Inject constructor(
    private val productRepository: IProductRepository,
    private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {

    override fun getCommandCode() = ObmeniaScalesCommand.GET_DATA_EXTENDED_ABOUT_PRODUCT_UTF8

    /**
     * Always yields exactly two bytes. A missing category or manufacture date gives two zero
     * bytes, so the frame layout never shifts.
     */
    private fun getGroupCodeOrManufacturingDate(product: ProductDto, useGroupCode: UsingGroupCode): ByteArray =
        when (useGroupCode) {
            UsingGroupCode.GROUP_CODE -> {
                product.category?.let {
                    LayerMSPAndDataBaseConverter.getNumberShrtihFontByIdFontStyle(it).toUShort()
                        .toByteArrayLittleEndian()
                } ?: byteArrayOf(0, 0)
            }
            UsingGroupCode.CREATE_DATE -> {
                product.manufactureDate?.let {
                    // A calendar made this way uses the device's default time zone, so the year,
                    // month and day come from local time.
                    val cal = GregorianCalendar()
                    cal.time = it

                    // year % 100 in bits 0-6, month in bits 7-10, day of month from bit 11
                    val manufactureDate: Short = ((cal.get(Calendar.YEAR) % 100) +
                            (cal.get(Calendar.MONTH) + 1).shl(7) +
                            cal.get(Calendar.DAY_OF_MONTH).shl(11)).toShort()

                    // ByteBuffer is big-endian, swap to little-endian
                    val buffer = ByteBuffer.allocate(2).putShort(manufactureDate).array()
                    // For 15 March 2024 the packed value is 24 + (3 shl 7) + (15 shl 11) = 31128 =
                    // 0x7998, which is sent as 0x98, 0x79.
                    byteArrayOf(buffer[1], buffer[0])
                } ?: byteArrayOf(0, 0)
            }
        }

    /**
     * The PLU is read from offset 4 as a 16-bit little-endian value and widened as unsigned, so
     * 0xFFFF gives 65535 rather than -1.
     */
    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        val plu = data
            .subArray(4, 5)
            .toByteArray()
            .toShortFromLittleEndian()
            .toUShort()
            .toInt()

        // No product with this PLU returns a frame holding only the empty-PLU error byte.
        val product = productRepository.getByPlu(plu) ?: return byteArrayOf(ObmeniaScalesError.ERROR_EMPTY_PLU.byte)

        val pluBytes       = product.code.toUInt()        .toByteArrayLittleEndian()
        // The name is split at its first newline into two lines. Without a newline the second line
        // is empty and is sent with length 0. Each line is encoded as UTF-8 and passed through
        // excludeZeroesWithEnd before it is measured.
        val nameBytes      = product.name.split("\n", limit = 2).let {
            it[0].toByteArray(Charset.forName("UTF-8")).excludeZeroesWithEnd() to (
                    if (it.size > 1) it[1].toByteArray(Charset.forName("UTF-8")).excludeZeroesWithEnd()
                    else byteArrayOf()
            )
        }
        val compositionBytes = product.rostestCode?.toByteArray(Charset.forName("UTF-8"))?.excludeZeroesWithEnd()
            ?: byteArrayOf()
        val minimumMonetaryUnitEnabled = settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT).toBoolean()
        // With the minimum monetary unit setting on, the price is scaled by 100 and rounded, e.g.
        // 125 becomes 12500.
        val bigPriceBytes  = if (minimumMonetaryUnitEnabled) round(product.price * 100) else product.price
        // Only the first two bytes of the integer's encoding are kept, so the price field is 16
        // bits wide in either mode.
        val priceBytes = bigPriceBytes.toInt().toByteArrayLittleEndian().subArray(0, 2)

        // label template in the low bits, barcode code from bit 4
        val labelCode      = (product.labelTemplate ?: 0) +
                ((product.barcodeStructure?.let { Barcode.getObmeniaBarcodeCode(it) } ?: 0) shl 4)
        // The protocol setting decides whether this slot holds the category code or the
        // manufacture date.
        val groupCodeOrDate = getGroupCodeOrManufacturingDate(
            product,
            obmeniaProtocolSettingsManager.getUsingGroupCode(),
        )
        // Sent as its own encoding at the very end of the frame, after the composition text.
        val sellByDate       = product.sellByDate.toByteArray()
        // Tare times 1000, rounded, e.g. 0.25 gives 250. No tare sends 0.
        val gramsOfWeight  = round(product.tare?.let { it * 1000 } ?: 0.0)
            .toUInt()
            .toUShort()
            .toByteArrayLittleEndian()
        // Bit 7 marks piece goods (0 for weight, 1 for piece), and the barcode prefix code starts
        // at bit 4. For example, a piece product with prefix code 2 gives 128 + 32 = 160.
        val weightAndPiece: Int = when (product.productType) {
            ProductType.WEIGHT -> 0.shl(7)
            ProductType.PIECE -> 1.shl(7)
        } + (product.barcodePrefixType?.code ?: 0).shl(4)
        val shelfLfeDays   = (product.shelfLifeInDays ?: 0).toUShort().toByteArrayLittleEndian()
        // The linked message number serves as the reference code. Without one, two zero bytes are
        // sent.
        val referenceCode  = product.message?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0, 0)
        // Counts UTF-8 bytes after zero trimming, not characters, so it matches the bytes that
        // follow it.
        val compositionLen = compositionBytes.size.toUShort().toByteArrayLittleEndian()

        // The field order here is the wire layout: status, PLU, two length-prefixed name lines,
        // price, label code, shelf life, tare, group or date, reference code, type flags,
        // length-prefixed composition, then the sell-by date.
        val result = byteArrayOf(
            ObmeniaScalesError.NO_ERRORS.byte,
            *pluBytes,
            *nameBytes.first.size.toUShort().toByteArrayLittleEndian(),
            *nameBytes.first,
            *nameBytes.second.size.toUShort().toByteArrayLittleEndian(),
            *nameBytes.second,
            *priceBytes,
            labelCode.toByte(),
            *shelfLfeDays,
            *gramsOfWeight,
            *groupCodeOrDate,
            *referenceCode,
            weightAndPiece.toByte(),
            *compositionLen,
            *compositionBytes,
            *sellByDate,
        )

        return result
    }
}
