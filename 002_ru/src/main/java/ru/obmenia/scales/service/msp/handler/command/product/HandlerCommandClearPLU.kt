/*
 * Handles the command that detaches a product from its PLU number. It reads the PLU from the
 * payload, loads the matching product and saves a copy whose plu is null, so the product itself
 * stays in the repository. It then records the update time and broadcasts the change.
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
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandClearPLU @Inject constructor(
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.CLEAR_PLU
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The little-endian short starting at offset 4 goes through UShort, so a high-bit value
        // such as -1 becomes 65535 rather than staying negative.
        val plu = data.subArray(4, 5).toByteArray().toShortFromLittleEndian().toUShort().toInt()

        // When no product has this PLU, the error code is returned before any save, timestamp or
        // broadcast happens.
        val productFromDb = productRepository.getByPlu(plu) ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PLU_NUMBER.code)
        // Копируем сущность, сбрасывая PLU
        val productToSaveInDb = productFromDb.copy(plu = null)

        // Saving the copy keeps the product's other fields and changes only its PLU link.
        productRepository.save(productToSaveInDb)

        // The timestamp is set before the broadcast goes out.
        updateDateTimeManager.setProductsUpdateDateTime()
        updateDateTimeManager.sendUpdatedProductsBroadcast()

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
