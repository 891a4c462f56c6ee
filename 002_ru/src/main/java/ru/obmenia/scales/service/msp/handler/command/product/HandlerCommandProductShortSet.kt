/*
 * Handles the command that creates or updates one product from a binary payload. handleData skips
 * the first four bytes and then reads fixed-width little-endian fields in sequence through
 * DataBytesHolder. It merges those fields onto the product found by its code, or onto a new
 * ProductDto, and makes sure the referenced category exists. It then saves the product, records
 * the products update time and returns a single status byte. SQLite constraint failures on the PLU
 * number or the code are turned into error bytes.
 */
package ru.obmenia.scales.service.msp.handler.command.product

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import javax.inject.Inject
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.product.base.HandlerCommandProduct
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandProductShortSet @Inject constructor(
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val appContext: Context
) : HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_DATA_ABOUT_PRODUCT
        
    /**
     * DataBytesHolder hands out bytes in call order, so the reads must keep this sequence: PLU 2,
     * code 4, name 56, price 4, shelf life 2, tare 2, category 2, message 2, one skipped byte,
     * Rostest 4. Reordering or resizing any read shifts every field after it.
     */
    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            val holder = DataBytesHolder(data.subArray(4).toByteArray())
            val pluNumber = holder.next(2).toShortFromLittleEndian().toUShort()
            val code = holder.next(4).toIntFromLittleEndian()
            val rawName = holder.next(56)
            val name = rawName.getNameProduct()
            // Reading this setting consumes no payload bytes. When it is true, the raw price is
            // taken as hundredths of a monetary unit.
            val fractional = settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT).toBoolean()
            val rawPrice = holder.next(4).toIntFromLittleEndian().toUInt()
            val shelfLifeDays = holder.next(2).toShortFromLittleEndian().toUShort()
            val rawWeightTare = holder.next(2).toShortFromLittleEndian().toUShort()
            val category = holder.next(2).toShortFromLittleEndian().toUShort().toInt()
            val messageIdRaw = holder.next(2).toUByteArray()
            val messageId = messageIdRaw.getMessageId()
            // A code with no stored product falls back to a fresh ProductDto, so the copy below
            // builds a new record instead of updating one.
            val product = productRepository.getByCode(code)
                ?: ProductDto()
            // 0xFFFF keeps the product's current category, 0 clears it
            val finalCategory = if (category == 65535) {
                product.category
            } else if (category == 0) {
                null
            } else {
                category
            }
            // A category number with no stored row gets one created with a generated name, e.g. 7
            // becomes "Group №7". This keeps the product's category reference pointing at an
            // existing row.
            finalCategory?.let {
                categoryRepository.getById(it)?: apply {
                    val categoryDto = CategoryDto(it, "Group №$it")
                    categoryRepository.save(categoryDto)
                }
            }
            // One byte between the message id and the Rostest code is not used.
            holder.skip(1)
            val rostestCode = holder.next(4).getStringRostestCode()
            
            // Fields not set here keep the values of the looked-up product.
            val newProduct = product.copy(
                ugCode = code,
                pluNumber = pluNumber.toInt(),
                name = name,
                shelfLifeTime = shelfLifeDays.toInt(),
                shelfLifeType = if (shelfLifeDays.toInt() == 0) ShelfLifeType.NOT_LIMITED else ShelfLifeType.DAYS,
                weightTapeWeight = rawWeightTare.toDouble() / 1000.0,
                rostestCode = rostestCode,
                category = finalCategory,
                messageId = messageId
            ).let {
                // The raw price 12345 becomes 123.45 when fractional is true and 12345.0
                // otherwise. Tare is handled in the same way above: grams divided by 1000, so 250
                // becomes 0.25.
                if (fractional) {
                    rawPrice.toDouble().run {
                        it.copy(price = this / 100.0)
                    }
                } else {
                    rawPrice.toDouble().run {
                        it.copy(price = this)
                    }
                }
            }
            productRepository.save(newProduct)
            
            // The update time is recorded only after the save succeeds.
            setProductsUpdateDateTime(appContext)
            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: SQLiteConstraintException) {
            // Constraint messages that mention neither column are rethrown, as are all other
            // exceptions.
            return when {
                e.message?.contains("plu_number") == true -> byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PLU_NUMBER.byte)
                e.message?.contains("code") == true -> byteArrayOf(ObmeniaScalesError.ERROR_INVALID_CODE_PRODUCT.byte)
                else -> throw e
            }
        }
    }
}
