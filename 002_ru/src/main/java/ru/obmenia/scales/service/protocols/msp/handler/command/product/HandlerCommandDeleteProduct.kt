/*
 * Handles the delete-product command and answers with a single result byte. A selector byte says
 * whether the request names a product by code or by PLU. The matching rate and product records are
 * removed, the products update time is set, and an updated-products broadcast is sent. An unknown
 * selector gets an error code, but the broadcast is still sent.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandDeleteProduct @Inject constructor(
    private val productRepository: IProductRepository,
    private val productRateRepository: IProductRateRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.DELETE_PRODUCT

    /**
     * Parses the request from data and returns one result byte; size and host are not read here.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // data[4] selects deletion by product code (0), by 2-byte PLU (1) or by 4-byte PLU (2)
        return when (data[4].toInt()) {
            0 -> {
                // UInt.toInt keeps the bits, so a code above Int.MAX_VALUE wraps to a negative
                // number, for example 0xFFFFFFFF becomes -1.
                val code = data.subArray(5, 8).toByteArray().toUIntFromLittleEndian().toInt()
                // The rate is removed before the product, keyed by the same code. Nothing checks
                // that such a product exists, and NO_ERRORS is returned either way.
                productRateRepository.deleteRate(code)
                productRepository.deleteByCode(code)
                // Only the three valid branches set the update time; the invalid-selector branch
                // broadcasts without it.
                updateDateTimeManager.setProductsUpdateDateTime()
                val resData = byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                updateDateTimeManager.sendUpdatedProductsBroadcast()
                resData
            }

            1 -> {
                // Reads two bytes little-endian, so 0x34 0x12 give PLU 0x1234 (4660). A UShort
                // always fits in Int, so this value never turns negative.
                val plu = data.subArray(5, 6).toByteArray().toUShortFromLittleEndian()
                val pluInt = plu.toInt()
                // Rates are keyed by product code, so the product is looked up by PLU first to
                // learn its code. If no product has this PLU, the rate step is skipped, but
                // deleteByPLU still runs and NO_ERRORS is returned.
                val product = productRepository.getByPlu(pluInt)
                product?.let { product -> productRateRepository.deleteRate(product.code) }
                productRepository.deleteByPLU(pluInt)
                updateDateTimeManager.setProductsUpdateDateTime()
                val resData = byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                updateDateTimeManager.sendUpdatedProductsBroadcast()
                resData
            }

            2 -> {
                // Same steps as the 2-byte case, but the PLU is read as a UInt, so, like the code
                // in case 0, values above Int.MAX_VALUE become negative Ints.
                val plu = data.subArray(5, 8).toByteArray().toUIntFromLittleEndian()
                val product = productRepository.getByPlu(plu.toInt())
                product?.let { product -> productRateRepository.deleteRate(product.code) }
                productRepository.deleteByPLU(plu.toInt())
                updateDateTimeManager.setProductsUpdateDateTime()
                val resData = byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                updateDateTimeManager.sendUpdatedProductsBroadcast()
                resData
            }

            else -> byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code).also {
                // Any other selector value changes no data and answers ERROR_INVALID_PARAM, yet
                // the updated-products broadcast is still sent.
                updateDateTimeManager.sendUpdatedProductsBroadcast()
            }
        }
    }

}
