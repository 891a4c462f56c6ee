/*
 * Handles the scale command that sets a product's short record. It reads fixed-width little-endian
 * fields in order from the payload after subArray(4) and merges them into the stored product with
 * the same code, or into a new ProductDto. When a group is referenced, it creates a placeholder
 * category if none exists, then saves the product and marks the product update time. A constraint
 * failure naming plu_number or code becomes a protocol error byte; any other failure is rethrown;
 * success returns NO_ERRORS.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product

import android.database.sqlite.SQLiteConstraintException

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.product.base.HandlerCommandProduct
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Обработчик команды установки короткой информации о товаре
 */
class HandlerCommandProductShortSet @Inject constructor(
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val updateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_DATA_ABOUT_PRODUCT

    /**
     * PLU_group_number 2 bytes
     * Code 4 bytes
     * Name 56 bytes
     * Price 4 bytes
     * ShelfLife 2 bytes
     * Tare 2 bytes
     * GroupNumber 2 bytes
     * MessageNumber 2 bytes
     * Rostest Excisable Group Code Length 1 bytes
     * Rostest Excisable Group Code 4 bytes
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            val sourceData = data.subArray(4).toByteArray()

            // The holder is a sequential cursor, so the next() calls below must follow the field
            // layout exactly. Reordering or dropping one shifts every later field.
            val dataHolder = DataBytesHolder(sourceData)

            val pluNumber = dataHolder.next(2).toUShortFromLittleEndian()
            val code = dataHolder.next(4).toUIntFromLittleEndian().toInt()
            val name = getNameProduct(dataHolder.next(56))
            // When this setting is true, the price arrives in minimal monetary units: raw 12345
            // becomes 123.45. Otherwise it stays 12345.0.
            val isMinMU = settingsManager[SettingType.OBMENIA_MINIMUM_MONETARY_UNIT].toBoolean()
            val price = dataHolder.next(4).toUIntFromLittleEndian().toDouble().run {
                if (isMinMU) {
                    this / 100
                } else {
                    this
                }
            }


            // A raw value of 0 later maps to ShelfLifeType.NOT_LIMITED; any other value is taken
            // as days.
            val shelfLife =
                dataHolder
                    .next(2)
                    .toUShortFromLittleEndian()

            // Raw tare is divided by 1000 when the product is built, so 250 becomes 0.25.
            val tare = dataHolder
                .next(2)
                .toUShortFromLittleEndian()

            val categoryCode = dataHolder.next(2).toUShortFromLittleEndian().toInt()

            val messageNumber = getMessageId(dataHolder.next(2).toUByteArray())

            // The existing product is loaded first so that fields this command does not carry
            // survive the copy below, and so that group code 65535 can reuse its current category.
            val currentOldEntity = productRepository.getByCode(code) ?: ProductDto()

            // 65535 - оставить текущую группу, 0 - без группы
            val category = if (categoryCode == 65535) {
                currentOldEntity.category
            } else if (categoryCode == 0) {
                null
            } else categoryCode
            // A missing category is saved as "Group №N" before the product is saved, so the
            // product never points to a category id that has no row.
            category?.let {
                if (categoryRepository.getById(it) == null) {
                    categoryRepository.save(CategoryDto(it, "Group №$it"))
                }
            }

            // Rostest Excisable Group Code Length
            dataHolder.skip(1)

            // The preceding length byte is skipped, so four bytes are always read for the code
            // whatever that length says.
            val rostestExCode = getStringRostestCode(dataHolder.next(4))
            val productToSave = currentOldEntity.copy(
                code = code,
                pluNumber = pluNumber.toInt(),
                name = name,
                price = price,
                shelfLife = shelfLife.toInt(),
                shelfLifeType = if (shelfLife.toInt() == 0) {
                    ShelfLifeType.NOT_LIMITED
                } else {
                    ShelfLifeType.DAYS
                },
                tare = tare.toInt().toDouble() / 1000,
                rostestCode = rostestExCode,
                category = category,
                message = messageNumber
            )
            productRepository.save(productToSave)
            // This is reached only after save returns normally, so a failed save leaves the update
            // time untouched.
            updateDateTimeManager.setProductsUpdateDateTime(true)

        } catch (e: SQLiteConstraintException) {
            // "plu_number" is tested before "code", so a message naming both yields the PLU error.
            // A null message, or one matching neither, rethrows the original exception.
            e.message?.let {
                return when {
                    it.contains("plu_number") -> byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PLU_NUMBER.code)
                    it.contains("code") -> byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_CODE_PRODUCT.code)
                    else -> throw e
                }
            }
            throw e
        }
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

}
