/*
 * Handles the extended product write command with UTF-8 text. It cuts the product record out of
 * the request and hands it to the inherited saveProductExtendedUTF8. After that it marks the
 * product update time in the application context and replies with a single no-errors byte.
 */
package ru.obmenia.scales.service.msp.handler.command.product.utf8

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

class HandlerCommandProductExtendedUTF8Set @Inject constructor(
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

    override fun getCommandCode() = ObmeniaScalesCommand.SET_DATA_EXTENDED_ABOUT_PRODUCT_UTF8

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // The bounds come from data.size rather than the size parameter. The record starts at
        // offset 4 and drops the final byte.
        val tmpLfileBytes = data.subArray(4, data.size - 1)

        saveProductExtendedUTF8(tmpLfileBytes)

        // This runs only after saving returns, so a save that throws leaves the update time
        // unchanged.
        appContext.setProductsUpdateDateTime()

        // Once saving completes, the reply is always this single byte.
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
