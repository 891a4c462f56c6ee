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
 * Saves an extended product record received in a request and marks the product data as updated.
 */
class HandlerCommandProductExtendedSet
@Inject
constructor(
    productRepository: IProductRepository,
    categoryRepository: ICategoryRepository,
    messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) :
    HandlerCommandProductExtendedSetAbstract(
        productRepository,
        categoryRepository,
        obmeniaProtocolSettingsManager,
        messageRepository,
        settingsManager,
        passwordManager
    ) {

  override val commandCode = ObmeniaScalesCommand.SET_DATA_EXTENDED_ABOUT_PRODUCT


  override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

    //<editor-fold desc="СПИСОК ПАРАМЕТРОВ (с полями)">
    //
    // код операции – 0 байт – 1 байт
    // PLU – 1 байт – 2 байта
    // штрихкод – 3 байт – 4 байта
    // наимен.гр1 – 7 байт – 19 байт + (0x00 – ограничитель)
    // наимен.гр2 – 26 байт – 19 байт +(0x00 – ограничитель)
    // цена – 45 байт – 2 байта
    // кол-во разр. цены – 47 байт – 4 бита
    // тип группы – 47 байт – 1 бит
    // формат этикетки – 47 байт – 3 бита
    // тип шк – 47 байт – 5 бит
    // шелф лаф по умолчанию – 48 байт – 2 байта
    // доп. тара – 50 байт – 2 байта
    // код группы – 52 байт – 2 байт
    // дата производства – 52 байт – 2 байта
    // код ошибки – 54 байт – 1 байт
    // id сообщения – 55 байт – 2 байта
    // Тип весового товара – 57 байт – 1 байт, старший бит
    // Структура ШК – 57 байт – 1 байт, младшие 4 бита
    // код группы по Росситу – 58 байт – 2байта
    //</editor-fold>

    // Принято: ответ (1 байт) и список параметров (58 байт)
    val productSubArray = data.subArray(4, data.size - 1)
    // The product fields are taken starting at offset 4 of data.
    saveProductExtended(productSubArray)
    // This runs only after the save returns. If the save throws, the update time is left as it was
    // and no success byte is sent.
    updateDateTimeManager.setProductsUpdateDateTime(true)
    // Once the save returns, the handler replies with NO_ERRORS. It has no other status reply.
    return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) // статус ответа
  }
}
