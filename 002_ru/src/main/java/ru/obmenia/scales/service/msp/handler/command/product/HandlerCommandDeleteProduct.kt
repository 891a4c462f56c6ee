/*
 * Handles the delete-product command. Byte 4 of the request chooses how the target record is
 * identified, the bytes after it carry the key, and the matching product is removed through the
 * repository. After each deletion attempt the product update time is stamped. A broadcast of
 * updated products is then sent whatever the selector was. The reply is always a single result
 * byte.
 */
package ru.obmenia.scales.service.msp.handler.command.product

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandDeleteProduct @Inject constructor(
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode() = ObmeniaScalesCommand.DELETE_PRODUCT

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Masking with 0xFF gives the selector as 0..255. Only 0, 1 and 2 are acted on; any other
        // value produces ERROR_INVALID_PARAM without touching the repository or the update time.
        val res = when (data[4].toInt() and 0xFF) {
            0 -> {
                // Удаление записи по коду
                val code = data.subArray(5, 8).toByteArray().toIntFromLittleEndian()
                // NO_ERRORS is returned without checking whether any record actually matched the
                // code.
                productRepository.deleteByCode(code)
                // Stamped only in the deleting branches, so an invalid selector leaves the stored
                // update time unchanged.
                updateDateTimeManager.setProductsUpdateDateTime()
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            }

            1 -> {
                // Удаление записи по PLU (2 байта)
                val plu = data.subArray(5, 6).toByteArray().toShortFromLittleEndian().toUShort().toInt()
                productRepository.deleteByPLU(plu)
                updateDateTimeManager.setProductsUpdateDateTime()
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            }

            2 -> {
                // Удаление записи по PLU (4 байта)
                val plu = data.subArray(5, 8).toByteArray().toIntFromLittleEndian()
                productRepository.deleteByPLU(plu)
                updateDateTimeManager.setProductsUpdateDateTime()
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            }

            else -> {
                // Остальные типы не обрабатываем
                byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }
        }

        // Runs after every branch, including the invalid-selector one, once the reply bytes have
        // been chosen.
        updateDateTimeManager.sendUpdatedProductsBroadcast()

        return res
    }
}
