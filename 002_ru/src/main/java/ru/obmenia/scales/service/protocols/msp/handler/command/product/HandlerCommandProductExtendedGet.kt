package ru.obmenia.scales.service.protocols.msp.handler.command.product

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
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Answers the extended product request for one PLU with a fixed-order binary record, or with a
 * single error byte if the PLU has no product.
 */
class HandlerCommandProductExtendedGet
@Inject
constructor(
    private val productRepository: IProductRepository,
    private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {

  override val commandCode = ObmeniaScalesCommand.GET_DATA_EXTENDED_ABOUT_PRODUCT

  // Код группы или дата производства (в зависимости от настройки), 2 байта little-endian
  private fun UsingGroupCode.getGroupCodeOrManufacturingDate(productDto: ProductDto): ByteArray =
      when (this) {
        UsingGroupCode.GROUP_CODE ->
            productDto.category
                ?.let {
                  // A category is mapped to a group code through the converter and sent as 2 bytes
                  // little-endian; with no category both bytes are zero.
                  LayerMSPAndDataBaseConverter.getNumberShrtihFontByIdFontStyle(
                          it)
                      .toUShort()
                      .toByteArrayLittleEndian()
                }
                ?: byteArrayOf(0x00, 0x00)
        UsingGroupCode.CREATE_DATE ->
            productDto.manufactureDate?.run {
              // The calendar uses the default time zone, so day, month and year are taken in local
              // time.
              val calendar = GregorianCalendar()
              calendar.time = this

              // 11 бит – 15 бит: день создания
              val day = calendar[Calendar.DAY_OF_MONTH]

              // 7 бит – 10 бит: месяц создания
              val month = calendar[Calendar.MONTH] + 1

              // 0 бит – 6 бит: год создания
              val year = calendar[Calendar.YEAR] % 100 // год создания, смещение от 2000

              // Packed layout: year (mod 100) in bits 0-6, month in 7-10, day in 11-15. For day
              // 15, month 3, year 24: 24 + 384 + 30720 = 31128 = 0x7998.
              val dateTime = (year) + (month shl 7) + (day shl 11)
              // ByteBuffer writes big-endian, so the two bytes are swapped to send little-endian:
              // 0x7998 goes out as 0x98, 0x79.
              ByteBuffer.allocate(Short.SIZE_BYTES)
                  .putShort(dateTime.toShort())
                  // Добвим обратный порядок байт
                  .array()
                  .run { byteArrayOf(get(1), get(0)) }
            }
                ?: byteArrayOf(0x00, 0x00)
      }

  // The PLU is read little-endian starting at offset 4 of data.
  override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
    // Принято: код операции (1 байт), PLU (2 байта)
    val plu = data.subArray(4, 5).toByteArray().toUShortFromLittleEndian().toInt()
    // Without a product for this PLU, the reply is only the ERROR_EMPTY_PLU byte.
    return productRepository.getByPlu(plu)?.let {
      // 2. Штрихкод 13 byte 4 @uint32
      val shtrihcode = it.code.toUInt().toByteArrayLittleEndian()
      // 3. Прод. наим. ч.1 14 19 byte 20 @sztring
      // 4. Прод. наим. ч.2 15 19 byte 20 @string
      val (prodName1, prodName2) = getPairShtrihName(it.name)

      // 5. Цена 16 2 byte 2 @uint
      // На отправку
      val monetaryUnit =
          (settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT)).toBoolean()
      // With the minimum monetary unit setting on, the price is scaled by 100, for example 12.5
      // becomes 1250.
      val priceByKop = (if (monetaryUnit) (it.price * 100).roundToInt() else it.price.toInt())
      // subArray's end index is inclusive, so the low three bytes of the little-endian int are
      // sent, the 3-byte price that the Set handlers read.
      val price = priceByKop.toInt().toByteArrayLittleEndian().subArray(0, 2)
      // 6. Кол-во разрядов цена 17 1 byte 1 @uint 4 бита
      // 7. Тип группы 17 1 byte 1 @uint 1 бит

      // 8. Формат этикетки 18 1 byte 1 @uint 3 бита
      // 9. Тип Ш/К 18 1 byte 1 @uint 5 бит
      val label =
          ((it.labelTemplate ?: 0) +
              ((it.barcodeStructure?.let { structure -> Barcode.getObmeniaBarcodeCode(structure) } ?: 0) shl 4))

      // 11. Код группы 22 2 byte 2 @uint
      // ИЛИ
      // 13. Дата производства 22 2 byte 2 @uint
      val groupCodeOrManufacturingDate =
          obmeniaProtocolSettingsManager.getUsingGroupCode().getGroupCodeOrManufacturingDate(it)

      // 10. Шелф лайф 19 2 byte 2 @uint
      val shelfLifeInDays = (it.shelfLifeInDays ?: 0).toUShort().toByteArrayLittleEndian()

      // 12. Доп тара 20 2 byte 2 @uint
      val tare = round(if (it.tare != null) it.tare!! * 1000 else 0.0).toUInt().toUShort().toByteArrayLittleEndian()

      // The product type becomes a flag: weight 0, piece 1.
      val productType =
          when (it.productType) {
            ProductType.WEIGHT -> 0
            ProductType.PIECE -> 1
          }

      val prefixType = it.barcodePrefixType?.code ?: 0

      // The type flag takes bit 7 and the prefix type starts at bit 4. For a piece product with
      // prefix type 2: 128 + 32 = 160 (0xA0). toUByte keeps only the low 8 bits.
      val typeWeightProduct = ((productType shl 7) + (prefixType shl 4)).toUByte()

      // With no message, two zero bytes keep the fields after it at their offsets.
      val messageId = it.message?.toUShort()?.toByteArrayLittleEndian() ?: byteArrayOf(0x00, 0x00)
      // 14. Код группы росстата 25 2 byte 2 @uint
      val groupCodeRostest = getByteArrayRostestCode(it.rostestCode)
      val sellByDate = it.sellByDate.toByteArray()
      // The reply layout is set by this order of appends, not by the field numbers in the
      // comments: tare comes before the group code or date, and the type byte before the Rostest
      // code. Reordering shifts every field after the change.
      return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)  // 24. Код ошибки 0 1 byte 1 @uint
          .plus(shtrihcode)                             // 2. Штрихкод 13 byte 4 @uint32
          .plus(prodName1)                              // 3. Прод. наим. ч.1 14 19 byte 20 @sztring
          .plus(prodName2)                              // 4. Прод. наим. ч.2 15 19 byte 20 @string
          .plus(price)                                  // 5. Цена 16 2 byte 2 @uint
          .plus(label.toUByte().toByte())               // 6. Кол-во разрядов цена 17 1 byte 1 @uint | 7. Тип группы 17 1 byte 1 @uint | 8. Формат этикетки 18 1 byte 1 @uint | 9. Тип Ш/К 18 1 byte 1 @uint 5 бит
          .plus(shelfLifeInDays)                        // 10. Шелф лайф 19 2 byte 2 @uint
          .plus(tare)                                   // 12. Доп тара 20 2 byte 2 @uint
          .plus(groupCodeOrManufacturingDate)           // 11. Код группы 22 2 byte 2 @uint | 13. Дата производства 22 2 byte 2 @uint
          .plus(messageId)                              //24. Идентификатор сообщения 23 2 byte 2 @uint
          .plus(typeWeightProduct.toByte())             // 15. Тип весового товара б29 8 бит @uint
          .plus(groupCodeRostest)                       // 14. Код группы росстата 25 2 byte 2 @uint
          .plus(sellByDate)

    }
        ?: byteArrayOf(ObmeniaScaleResults.ERROR_EMPTY_PLU.code)
  }
}
