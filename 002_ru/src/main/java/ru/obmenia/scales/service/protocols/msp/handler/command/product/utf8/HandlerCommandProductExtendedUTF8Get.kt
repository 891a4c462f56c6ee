package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8

import java.nio.ByteBuffer
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.round
import kotlin.math.roundToInt

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.UsingGroupCode
import ru.obmenia.scales.service.protocols.msp.common.LayerMSPAndDataBaseConverter
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.product.base.HandlerCommandProduct
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Builds the reply to the UTF-8 extended product query. It is a result byte followed by the
 * product fields in a fixed order.
 */
class HandlerCommandProductExtendedUTF8Get @Inject constructor(
    private val productRepository: IProductRepository,
    private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_DATA_EXTENDED_ABOUT_PRODUCT_UTF8
    }

    /**
     * Returns only ERROR_EMPTY_PLU when no product has the requested PLU.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Запрос владельца протокола на получение информации о товаре с расширенной информацией UTF-8
        val requestPlu = data.subArray(4, 5).toByteArray().toUShortFromLittleEndian().toInt()

        // Получаем информацию о товаре, по переданному коду plu, если не нашли, то выходим с ошибкой
        val productDto = productRepository.getByPlu(requestPlu) ?: return byteArrayOf(ObmeniaScaleResults.ERROR_EMPTY_PLU.code)

        // Подготавливаем результат выполнения, формируем ответ весу о том, что проблем нет.
        val codeByteArray = productDto.code.toUInt().toByteArrayLittleEndian()

        // Параметр Наименование - разбиваем поле Name на составные части (первая и вторая строка)
        val firstStringNameTmpLens = productDto.name.split("\n", limit = 2)
        // With limit 2, any further newlines stay inside the second line. Names go out as UTF-8
        // bytes, so each length prefix counts bytes, not characters.
        val firstStringNameTmp = firstStringNameTmpLens[0].toByteArray()
        val firstStringNameLens = firstStringNameTmp.excludeZeroesWithEnd()

        // Without a newline the second line is still sent, as a zero length followed by no bytes.
        val secondStringNameLens: ByteArray = if (firstStringNameTmpLens.size > 1) {
            val secondStringNameTmp = firstStringNameTmpLens[1].toByteArray()
            secondStringNameTmp.excludeZeroesWithEnd()
        } else {
            ByteArray(0)
        }

        // Параметр ГОСТ (для Тестового весового оборудования)
        val rostestCodeLens = productDto.rostestCode?.toByteArray()?.excludeZeroesWithEnd() ?: ByteArray(0)

        val minimumMonetaryUnit = settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT).toBoolean()
        // With this setting on, the price is sent in hundredths, rounded, e.g. 19.99 becomes 1999.
        // Without it, toInt drops the fraction.
        val priceCoaf = if (minimumMonetaryUnit) 100 else 1
        // Умножение на 100, для того чтобы сконвертировать в копейки
        val priceByteArray =
            (productDto.price * priceCoaf).let { if (minimumMonetaryUnit) it.roundToInt() else it.toInt() }
                .toByteArrayLittleEndian().subArray(0, 2)
        // The label template goes in the low nibble and the barcode code in the high nibble, so
        // template 2 with code 3 gives 0x32. Missing values count as 0.
        val barcodeStructureByteBoolean =
            (productDto.labelTemplate ?: 0) + ((productDto.barcodeStructure?.let { Barcode.getObmeniaBarcodeCode(it) } ?: 0) shl 4)
        val usingGroupCode = obmeniaProtocolSettingsManager.getUsingGroupCode()
        val fontIdOrManufacturingDateByteArray = getGroupCodeOrManufacturingDate(productDto, usingGroupCode)
        // A null shelf life is sent as 0 days.
        val shelfLifeInDaysByteArray =
            (productDto.shelfLifeInDays ?: 0).toUShort().toByteArrayLittleEndian()
        // Tare is scaled by 1000, rounded and sent as two bytes, e.g. 0.25 becomes 250 (FA 00). A
        // null or negative tare becomes 0.
        val tareByteArray = ((productDto.tare?.times(1000)))
            .let { round(it ?: 0.0) }
            .toUInt().toUShort().toByteArrayLittleEndian()


        // Параметр Вид товара: Вес/Штучный + Префикс ШК
        val productTypeCode = when (productDto.productType) {
            ProductType.WEIGHT -> 0
            ProductType.PIECE -> 1
        }
        // Product type sits in bit 7 and the barcode prefix code starts at bit 4. A piece product
        // with prefix 2 gives 0xA0.
        val productTypePrefixForBarcode = (productTypeCode shl 7) +
                ((productDto.barcodePrefixType?.code ?: 0) shl 4)

        // A missing message is still sent as two zero bytes, so later fields keep their offsets.
        val messageCodeLens: ByteArray = if (productDto.message != null) {
            productDto.message!!.toUShort().toByteArrayLittleEndian()
        } else {
            byteArrayOf(0x00, 0x00)
        }


        // Срок годности для упакованных товаров.
        val sellByDate = productDto.sellByDate

        // Field order and widths form the wire layout. Moving or resizing one field shifts every
        // field after it.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *codeByteArray,
            *firstStringNameLens.size.toUShort().toByteArrayLittleEndian(),
            *firstStringNameLens,
            *secondStringNameLens.size.toUShort().toByteArrayLittleEndian(),
            *secondStringNameLens,
            *priceByteArray,
            // шаблон этикетки и тип штрихкода
            barcodeStructureByteBoolean.toByte(),
            // срок хранения в днях
            *shelfLifeInDaysByteArray,
            // тара
            *tareByteArray,
            // групповой код или дата фасовки
            *fontIdOrManufacturingDateByteArray,
            // код сообщения
            *messageCodeLens,
            // тип продукта и префикс штрихкода
            productTypePrefixForBarcode.toByte(),
            // длина строки ГОСТа
            *rostestCodeLens.size.toUShort().toByteArrayLittleEndian(),
            *rostestCodeLens,
            *sellByDate.toByteArray()
        )
    }

    /**
     * Функция определения даты фасовки (CREATE_DATE) или Группового кода (GROUP_CODE)
     */
    private fun getGroupCodeOrManufacturingDate(productDto: ProductDto, usingGroupCode: UsingGroupCode) =
        when (usingGroupCode) {
            UsingGroupCode.GROUP_CODE -> {
                // A product with no category sends group code 0.
                val groupCode = productDto.category?.let { LayerMSPAndDataBaseConverter.getNumberShrtihFontByIdFontStyle(it).toUShort() }

                groupCode?.toByteArrayLittleEndian() ?:  byteArrayOf(0x00, 0x00)
            }

            // The packing date is packed into 16 bits: two-digit year in bits 0–6, month in bits
            // 7–10, day in bits 11–15. Year 24, month 3, day 15 gives 31128 (0x7998). The fields
            // are read in the default time zone, and a missing date sends 0.
            UsingGroupCode.CREATE_DATE -> {
                productDto.manufactureDate?.let {
                    val calendar = GregorianCalendar()
                    calendar.time = it

                    val year = (calendar.get(Calendar.YEAR) % 100)
                    // значение месяца, получаемое функцией get(), на 1 меньше истинного
                    val month = (calendar.get(Calendar.MONTH) + 1)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val manufactureDateInt = year + (month shl 7) + (day shl 11)
                    val manufactureDate = ByteBuffer
                        .allocate(2)
                        .putShort(manufactureDateInt.toShort())
                        .array()

                    // ByteBuffer writes big-endian, so the bytes are swapped to send
                    // little-endian, e.g. 98 79.
                    byteArrayOf(manufactureDate[1], manufactureDate[0])
                } ?: byteArrayOf(0x00, 0x00)
            }
        }

}
