/*
 * Decodes the payload of the MSP extended product set command into a ProductDto and saves it
 * through the product repository. Subclasses call one of two protected entry points. One reads a
 * fixed-width layout with a 56-byte name and a 4-byte rostest field. The other reads
 * length-prefixed UTF-8 name parts and rostest code. Both read the fields in wire order from one
 * DataBytesHolder, overlay them on the product already stored under the same PLU, and then let
 * updateGroupCodeOrManufacturingDate interpret a shared 2-byte field according to the protocol
 * setting before saving.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.base

import android.util.Log
import java.nio.ByteBuffer
import java.util.Date
import java.util.GregorianCalendar
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.UsingGroupCode
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.checkBit
import ru.obmenia.scales.service.util.extensions.getNumber
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * The message repository, settings manager and password manager go to HandlerCommandProduct. The
 * product, category and protocol-settings dependencies are used only by this class.
 */
abstract class HandlerCommandProductExtendedSetAbstract(
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandProduct(settingsManager, messageRepository, passwordManager) {

    companion object {
        private const val TAG = "HandlerProductExtendedSet"

    }

    private fun getSimpleDate(year: Int, month: Int, day: Int): Date? {
        // A zero year means the sender gave no date, so the product gets no date rather than the
        // year 2000.
        if (year == 0) return null
        // The year is an offset from 2000, as the get commands send it (year % 100).
        // GregorianCalendar months are zero-based, hence month - 1. The calendar is lenient, so an
        // out-of-range day rolls over; for example, day 31 of month 2 becomes a date in March.
        return GregorianCalendar(year + 2000, (month - 1), day).time
    }

    /**
     * The 2-byte field means one of two things, chosen by the protocol setting. It is either a
     * category code or a packed manufacture date. In date mode the packed date overwrites the date
     * already taken from the separate day, month and year bytes, so this call must come after the
     * product copy is built.
     */
    private suspend fun updateGroupCodeOrManufacturingDate(
        productDto: ProductDto,
        bytes: ByteArray,
        usingGroupCode: UsingGroupCode,
        oldOrNewProductDto: ProductDto
    ): ProductDto {

        return when (usingGroupCode) {
            UsingGroupCode.GROUP_CODE -> {
                val groupCode = bytes.toUShortFromLittleEndian().toInt()
                val category = when (groupCode) {
                    // 0xFFFF (65535) is the value that means the category is unchanged, so the
                    // category of the stored product, or of a default ProductDto, is kept.
                    UShort.MAX_VALUE.toInt() -> oldOrNewProductDto.category // если категория не менялась
                    0 -> null
                    else -> groupCode
                }
                // A code that is not yet known creates a placeholder category named after the
                // code. This keeps the product from pointing to a missing category. For example,
                // code 12 with no stored category saves category 12 named with №12.
                if (category != null) {
                    val loadedCategoryDto = categoryRepository.getById(category)
                    if (loadedCategoryDto == null) {
                        categoryRepository.save(
                            CategoryDto(
                                category,
                                "Новая группа №$groupCode"
                            )
                        )
                    }
                }
                productDto.copy(category = category)
            }
            UsingGroupCode.CREATE_DATE -> {
                val date = getDateFromPackedFormat(bytes)
                productDto.copy(manufactureDate = date)
            }
        }

    }

    private fun getDateFromPackedFormat(bytes: ByteArray): Date? {
        //0-6( 7 bits) year
        //7-10( 4 bits) month
        //11-15( 5 bits) day
        val value = ByteBuffer.wrap(byteArrayOf(bytes[1], bytes[0])).short

        val year = value.getNumber(0, 6)
        val month = value.getNumber(7, 10)
        val day = value.getNumber(11, 15)
        // When day and month are both zero, there is no date. When both are non-zero, the date is
        // built, and year 0 still yields null. A zero in only one of them is rejected with an
        // exception.
        return when {
            day == 0 && month == 0 && day == 0 -> null
            day != 0 && month != 0 -> getSimpleDate(year, month, day)
            else -> {
                throw IllegalArgumentException("day or month equals zero")
            }
        }
    }

    /**
     * Fixed layout, 82 bytes read in order: external code 2, PLU 4, name 56, price 3,
     * group/barcode flags 1, shelf life 2, tare 2, group-or-date 2, message 2, type flags 1,
     * rostest 4, then day, month and year 1 each.
     */
    protected suspend fun saveProductExtended(productData: UByteArray) {
        LoggerApp.debug(
            "saveProductExtended",
            productData.subArray(0, productData.indexOfLast { it != 0x00.toUByte() })
                .joinToString(transform = { it.toString(16) + " " })
        )//отладка
        val holder = DataBytesHolder(productData.toByteArray())

        val externalCode = holder.next(2).toUShortFromLittleEndian().toInt()

        val plu = holder.next(4).toUIntFromLittleEndian().toInt()

        val nameProduct = getNameProduct(holder.next(56))

        val isUsingMinimumMonetaryUnit =
            settingsManager[SettingType.OBMENIA_MINIMUM_MONETARY_UNIT].toBoolean()
        // A zero high byte pads the 3-byte price to 4 bytes for the little-endian read. For
        // example, 0x10 0x27 0x00 gives 10000.
        val priceUnc = byteArrayOf(*holder.next(3), 0x00).toUIntFromLittleEndian()

        val dataByteWithGroupAndBarcodeInfo = holder.next(1)[0]

        // The low nibble of the flags byte is the label template number, and 0 means none.
        val group = dataByteWithGroupAndBarcodeInfo.getNumber(0, 3)

        val groupCode = when (group) {
            0 -> null
            else -> group
        }

        // The high nibble of the same byte selects the barcode structure.
        val barcodeStructureCode = dataByteWithGroupAndBarcodeInfo.getNumber(4, 7)

        val shelfLife = holder.next(2).toUShortFromLittleEndian()
        val tare = holder.next(2).toUShortFromLittleEndian()
        val groupCodeOrDateBytes = holder.next(2)

        val messageId = getMessageId(holder.next(2).toUByteArray())

        val dataWithTypeProduct = holder.next(1)[0]

        // Bit 7 of the type byte marks a piece product. When it is clear, the product is sold by
        // weight.
        val typeProduct = if (dataWithTypeProduct.checkBit(7)) ProductType.PIECE
        else ProductType.WEIGHT

        // Bits 4–6 give the barcode prefix rule, and 0 leaves the prefix type unset.
        val rule = dataWithTypeProduct.getNumber(4, 6)

        val prefixBarcodeType = when (rule) {
            0 -> null
            else -> PrefixBarcodeType.getByCode(rule)
        }
        val rostest = getStringRostestCode(holder.next(4))

        val day = holder.next(1)[0]
        val month = holder.next(1)[0]
        val year = holder.next(1)[0]


        // The separate day, month and year bytes give a first manufacture date, which date mode
        // may replace later.
        val manufacturingDate = getSimpleDate(year.toInt(), month.toInt(), day.toInt())

        // Loading by PLU keeps the stored values of fields this command does not send. An unknown
        // PLU starts from a default ProductDto.
        val oldProductDto = productRepository.getByCode(plu) ?: ProductDto()

        val price = when {
            // With the minimum-monetary-unit setting on, the wire value counts hundredths. For
            // example, 10000 becomes 100.0. Otherwise it is taken as is.
            isUsingMinimumMonetaryUnit -> priceUnc.toDouble() / 100.0
            else -> priceUnc.toDouble()
        }


        // Tare arrives in thousandths, so 250 becomes 0.25. This layout leaves shelfLifeType as
        // stored.
        val newProductDto = oldProductDto.copy(
            price = price,
            labelTemplate = groupCode,
            barcodeStructure = Barcode.getBarcodeStructureByObmeniaBarcodeCode(barcodeStructureCode),
            shelfLife = shelfLife.toInt(),
            tare = tare.toInt() / 1000.0,
            code = plu,
            name = nameProduct,
            pluNumber = externalCode,
            message = messageId,
            productType = typeProduct,
            rostestCode = rostest,
            manufactureDate = manufacturingDate,
            barcodePrefixType = prefixBarcodeType,
        )

        val usingGroupCode = obmeniaProtocolSettingsManager.getUsingGroupCode()

        val updatedProductDto = updateGroupCodeOrManufacturingDate(
            newProductDto,
            groupCodeOrDateBytes,
            usingGroupCode,
            oldProductDto
        )

        LoggerApp.debug("HandlerProductExtendedSet", "set extended product: $updatedProductDto")

        productRepository.save(updatedProductDto)
    }

    /**
     * This variant reads the same fields as saveProductExtended, except that the name and the
     * rostest code are length-prefixed UTF-8 strings. Because of that, the payload length varies
     * and each size must be read before its bytes.
     */
    protected suspend fun saveProductExtendedUTF8(productData: UByteArray) {
        val holder = DataBytesHolder(productData.toByteArray())

        val externalCode = holder.next(2).toUShortFromLittleEndian().toInt()

        val plu = holder.next(4).toUIntFromLittleEndian().toInt()

        // Each name part has a 2-byte little-endian byte count. A count of 0 gives an empty part.
        val sizeNamePart1 = holder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        val nameProduct1 = String(holder.next(sizeNamePart1), charset("UTF-8"))

        val sizeNamePart2 = holder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        val nameProduct2 = String(
            holder.next(sizeNamePart2),
            charset("UTF-8")
        )
        Log.i(this.javaClass.simpleName, "nameProduct1: $nameProduct1. Number of bytes: $sizeNamePart1" )
        Log.i(this.javaClass.simpleName, "nameProduct2: $nameProduct2. Number of bytes: $sizeNamePart2" )

        // Two non-empty parts are joined by a newline, which gives a two-line name. When one part
        // is empty, only the other part is used.
        val nameProduct =
            if (nameProduct2.isEmpty()) nameProduct1
            else {
                if (nameProduct1.isEmpty()) nameProduct2
                else "$nameProduct1\n$nameProduct2"
            }

        val isUsingMinimumMonetaryUnit =
            settingsManager[SettingType.OBMENIA_MINIMUM_MONETARY_UNIT].toBoolean()
        val priceUnc = byteArrayOf(*holder.next(3), 0x00).toUIntFromLittleEndian()

        val dataByteWithGroupAndBarcodeInfo = holder.next(1)[0]

        val group = dataByteWithGroupAndBarcodeInfo.getNumber(0, 3)

        val groupCode = when (group) {
            0 -> null
            else -> group
        }

        val barcodeStructureCode = dataByteWithGroupAndBarcodeInfo.getNumber(4, 7)

        val shelfLife = holder.next(2).toUShortFromLittleEndian()
        val tare = holder.next(2).toUShortFromLittleEndian()
        val groupCodeOrDateBytes = holder.next(2)

        val messageId = getMessageId(holder.next(2).toUByteArray())

        val dataWithTypeProduct = holder.next(1)[0]

        val typeProduct = if (dataWithTypeProduct.checkBit(7)) ProductType.PIECE
        else ProductType.WEIGHT

        val rule = dataWithTypeProduct.getNumber(4, 6)

        val prefixBarcodeType = when (rule) {
            0 -> null
            else -> PrefixBarcodeType.getByCode(rule)
        }

        val sizeRostestBytes = holder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()

        // A zero-length rostest field consumes no bytes and clears the code. A non-zero length
        // reads that many bytes as UTF-8.
        val rostestCode = when(sizeRostestBytes) {
            0 -> null
            else -> String(holder.next(sizeRostestBytes), charset("UTF-8"))
        }

        val day = holder.next(1)[0]
        val month = holder.next(1)[0]
        val year = holder.next(1)[0]


        val manufacturingDate = getSimpleDate(year.toInt(), month.toInt(), day.toInt())

        val oldProductDto = productRepository.getByCode(plu) ?: ProductDto()

        val price = when {
            isUsingMinimumMonetaryUnit -> priceUnc.toDouble() / 100.0
            else -> priceUnc.toDouble()
        }

        // Unlike the fixed layout, this one also sets the shelf life type. A shelf life of 0 means
        // not limited, and any other value counts days.
        val newProductDto = oldProductDto.copy(
            price = price,
            labelTemplate = groupCode,
            barcodeStructure =  Barcode.getBarcodeStructureByObmeniaBarcodeCode(barcodeStructureCode),
            shelfLife = shelfLife.toInt(),
            tare = tare.toInt() / 1000.0,
            code = plu,
            name = nameProduct,
            pluNumber = externalCode,
            message = messageId,
            productType = typeProduct,
            rostestCode = rostestCode,
            manufactureDate = manufacturingDate,
            barcodePrefixType = prefixBarcodeType,
            shelfLifeType = if (shelfLife.toInt() == 0) ShelfLifeType.NOT_LIMITED else ShelfLifeType.DAYS
        )

        val usingGroupCode = obmeniaProtocolSettingsManager.getUsingGroupCode()

        // Date mode here also replaces the date built from the day, month and year bytes with the
        // packed field.
        val updatedProductDto = updateGroupCodeOrManufacturingDate(
            newProductDto,
            groupCodeOrDateBytes,
            usingGroupCode,
            oldProductDto
        )

        LoggerApp.debug("HandlerProductExtendedSet", "set extended product: $updatedProductDto")

        // The product is saved under its PLU code, so a product already stored with that code is
        // updated.
        productRepository.save(updatedProductDto)
    }
}
