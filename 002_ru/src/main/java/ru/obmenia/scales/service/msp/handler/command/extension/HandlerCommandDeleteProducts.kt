/*
 * Handles the password-protected command that clears the whole product catalog. It empties product
 * rates and products through their repositories, records a new products update time through the
 * app context, and reports success.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import android.content.Context

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandDeleteProducts @Inject constructor(
    private val productRepository: IProductRepository,
    private val productRateRepository: IProductRateRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val appContext: Context,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode() = ObmeniaScalesCommand.EXT_CLEAR_PRODUCTS

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {

        // Rates are cleared first, then products. Neither call is guarded here, so an exception
        // from either one skips the update-time stamp and propagates to the caller instead of
        // becoming an error byte.
        productRateRepository.clearAll()
        productRepository.deleteAll()
        appContext.setProductsUpdateDateTime()

        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
