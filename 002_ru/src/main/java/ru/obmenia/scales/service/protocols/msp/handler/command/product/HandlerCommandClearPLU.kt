/*
 * Removes the PLU number from one product, chosen by the PLU given in the command. It looks the
 * product up, saves a copy with pluNumber set to null, then records the update time and broadcasts
 * the product change. An unknown PLU gets an error code and changes nothing.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Очистка номера PLU у товара
 */
class HandlerCommandClearPLU @Inject constructor(
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.CLEAR_PLU
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // Two bytes starting at offset 4 form a little-endian unsigned PLU. For example, bytes
        // 0x34 0x12 give 0x1234, which is 4660.
        val plu = data.subArray(4, 5).toByteArray().toUShortFromLittleEndian().toInt()
        // If no product has this PLU, the handler returns ERROR_INVALID_PLU_NUMBER before any
        // save, timestamp or broadcast.
        val product = productRepository.getByPlu(plu)
            ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PLU_NUMBER.code)
        // copy keeps every other field of the product. Only the PLU link is dropped, and the
        // product itself stays in the repository.
        productRepository.save(product.copy(pluNumber = null))
        // The update time is set before the broadcast is sent, so listeners reacting to the
        // broadcast can read the new time.
        updateDateTimeManager.setProductsUpdateDateTime()
        updateDateTimeManager.sendUpdatedProductsBroadcast()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
