/*
 * Answers a request for the PLU number assigned to a product code. The code is read from the
 * request as a little-endian Int and looked up in the product repository. The outcome is encoded
 * as a result byte, followed by the PLU only on success. Three replies are possible: an unknown
 * code, a product that has no PLU, or success with two PLU bytes.
 */
package ru.obmenia.scales.service.msp.handler.command.product

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandGetPluByCode @Inject constructor(
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode() = ObmeniaScalesCommand.GET_PLU_BY_CODE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Читаем код (byte 4-7)
        val scalesTime = data.subArray(4, 7).toByteArray().toIntFromLittleEndian()
        val productByCode = productRepository.getByCode(scalesTime)

        // A successful reply is three bytes: the result code, then the PLU narrowed through
        // toShort to 16 bits, low byte first. For example, PLU 300 (0x012C) becomes 0x2C 0x01, and
        // a PLU above 65535 keeps only its low 16 bits.
        return if (productByCode != null) {
            // A product that exists but has a null pluNumber is reported as ERROR_EMPTY_PLU rather
            // than as an invalid code.
            if (productByCode.pluNumber == null) {
                // ERROR_EMPTY_PLU: Нет соответствия PLU
                byteArrayOf(ObmeniaScaleResults.ERROR_EMPTY_PLU.code)
            } else {
                // NO_ERRORS: Нет ошибок
                byteArrayOf(
                    ObmeniaScaleResults.NO_ERRORS.code,
                    // PLU (byte 1-2, UINT16, LBS)
                    *productByCode.pluNumber.toShort().toUShort().toByteArrayLittleEndian()
                )
            }
        } else {
            // ERROR_INVALID_CODE_PRODUCT: Неверный код изделия
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_CODE_PRODUCT.code)
        }
    }
}
