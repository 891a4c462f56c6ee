/*
 * Handles the extension command that removes stored marking codes. It reads a product number from
 * the payload and clears every marking code when that number is 0. Otherwise it clears only the
 * codes of the product found by that number. Each outcome is a one-byte result code. Any exception
 * is logged under TAG and answered with ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian

/**
 * Удалить КМ на весах.
 */
class HandlerCommandClearMarkingCodes @Inject constructor(
    settingsManager: ISettingsManager,
    private val productRepository: IProductRepository,
    private val markingRepository: IMarkingRepository,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_CLEAR_MARKING_CODES
    }

    override suspend fun handleData(data: UByteArray, countData: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(
                TAG,
                "start processing the 'HandlerCommandClearMarkingCodes' command"
            )
            // The product number is the 4 bytes that start at offset 4, read as unsigned
            // little-endian; bytes 0x0A 0x00 0x00 0x00 give 10. Values above Int.MAX_VALUE turn
            // negative when converted to Int.
            val itemNo = data
                .subArray(4).toByteArray()
                .let { DataBytesHolder(it) }
                .next(4).toUIntFromLittleEndian().toInt()
            // Zero stands for all products, so no lookup happens and the whole marking store is
            // cleared.
            if (itemNo == 0) {
                markingRepository.clearAll()
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            }
            val product = productRepository.getByCode(itemNo)
            // A non-zero number must name an existing product; otherwise nothing is deleted.
            if (product == null) {
                LoggerApp.error(TAG, "Product not found")
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_CODE_PRODUCT.code)
            }
            // Clearing uses the code stored on the found product, not the raw number from the
            // packet.
            markingRepository.clearAllByProduct(product.code)
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            // Parsing and repository failures are caught together, so the reply does not tell a
            // malformed payload apart from a storage error.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        /**
         * Log tag used for every message this handler writes.
         */
        const val TAG = "HandlerCommandClearMarkingCodes"
    }
}
