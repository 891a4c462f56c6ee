/*
 * Answers the get-PLU-by-code command by looking up the product code from the request. The reply
 * is a result byte, followed by the product's PLU only when the product has one.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian

class HandlerCommandGetPluByCode @Inject constructor(
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.GET_PLU_BY_CODE

    /**
     * This request has no selector byte: the little-endian code starts directly at byte 4, and
     * size and host are not used.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // UInt.toInt wraps codes above Int.MAX_VALUE to negative values, for example 0x80000000
        // becomes -2147483648.
        val code = data.subArray(4, 7).toByteArray().toUIntFromLittleEndian().toInt()
        val product = productRepository.getByCode(code)

        // Three outcomes: an unknown code gives ERROR_INVALID_CODE_PRODUCT, a product without a
        // PLU gives ERROR_EMPTY_PLU, and otherwise NO_ERRORS is followed by the PLU bytes.
        return product?.let {
            // toUShort keeps only the low 16 bits of the PLU, so a PLU of 70000 would be sent as
            // 4464.
            if (it.pluNumber == null)
                byteArrayOf(ObmeniaScaleResults.ERROR_EMPTY_PLU.code)
            else
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + it.pluNumber
                    .toUShort()
                    .toByteArrayLittleEndian()
        } ?: byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_CODE_PRODUCT.code)
    }

}
