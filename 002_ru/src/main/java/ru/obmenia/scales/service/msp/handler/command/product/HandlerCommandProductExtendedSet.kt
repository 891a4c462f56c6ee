/*
 * Handles the extended product-set command. It cuts the product payload out of the incoming frame
 * and stores it through saveProductExtended from HandlerCommandProductExtendedSetAbstract. It then
 * stamps the product update time on the application context and answers with a single NO_ERRORS
 * byte. The repositories and managers go straight to the base class, and only the context is kept
 * here.
 */
package ru.obmenia.scales.service.msp.handler.command.product

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.product.base.HandlerCommandProductExtendedSetAbstract
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandProductExtendedSet @Inject constructor(
    productRepository: IProductRepository,
    categoryRepository: ICategoryRepository,
    messageRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    private val appContext: Context,
) : HandlerCommandProductExtendedSetAbstract(
    productRepository,
    categoryRepository,
    obmeniaProtocolSettingsManager,
    messageRepository,
    settingsManager,
    passwordManager
) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_DATA_EXTENDED_ABOUT_PRODUCT

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // Bytes before offset 4 are skipped, and data.size - 1 is passed as the end index of the
        // slice.
        val encodedData = data.subArray(4, data.size - 1)
        // If saving throws, the update time below is not written and no reply byte is returned
        // from here.
        saveProductExtended(encodedData)

        // Записываем дату и время обновления
        appContext.setProductsUpdateDateTime()

        // Success is reported whenever the save returns normally, and the reply is this one status
        // byte.
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
