/*
 * Clears stored marking codes, either for every product or for one product picked by its code, and
 * answers with a one-byte status. The payload after index 4 yields a four-byte product code. Zero
 * clears everything. Any other value is looked up in the product repository, and the marking codes
 * are then cleared by that product's id. Any exception raised along the way becomes an
 * invalid-parameter reply.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandClearMarkingCodes @Inject constructor(
    settingsManager: ISettingsManager,
    private val productRepository: IProductRepository,
    private val markingRepository: IMarkingRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_CLEAR_MARKING_CODES

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            LoggerApp.info(
                tag = TAG,
                message = "start processing the '$TAG' command"
            )
            // Bytes before index 4 are skipped, and the product code is read from the bytes that
            // follow.
            val dataBytesHolder = data
                .subArray(4)
                .toByteArray()
                .let(::DataBytesHolder)
            // The four bytes are read little-endian, so 0x0A 0x00 0x00 0x00 gives product code 10.
            val productCode = dataBytesHolder.next(4).toIntFromLittleEndian()
            // A zero product code clears the marking codes of all products
            if (productCode == 0) {
                markingRepository.clearAll()
            } else {
                // The marking repository clears by product id, so the wire code must first be
                // resolved to a product.
                val product = productRepository.getByCode(productCode)
                if (product == null) {
                    LoggerApp.error(TAG, "Product not found")
                    // An unknown product returns its own error code early instead of falling
                    // through to success.
                    return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_CODE_PRODUCT.byte)
                }
                markingRepository.clearAllByProduct(product.id)
            }
        } catch (e: Exception) {
            // Failures such as a too-short payload or a repository exception are logged and
            // reported as invalid parameters rather than propagated.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }

    companion object {
        const val TAG = "HandlerCommandClearMarkingCodes"
    }
}
