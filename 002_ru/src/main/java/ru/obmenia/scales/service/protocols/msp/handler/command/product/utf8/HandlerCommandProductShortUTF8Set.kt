/*
 * Parses a UTF-8 product record from a scale protocol packet and saves it as a product. handleData
 * reads fixed-order fields through a DataBytesHolder cursor and joins the two name parts. It
 * scales the price according to a setting, then resolves the category and creates a placeholder
 * category if the number is unknown. It merges the parsed values into the product already stored
 * under that PLU, or into a new ProductDto, and saves the result. Constraint failures on
 * plu_number or code become protocol error codes, and every other exception propagates.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8

import android.database.sqlite.SQLiteConstraintException
import android.util.Log

import java.nio.charset.Charset

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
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

class HandlerCommandProductShortUTF8Set @Inject constructor(
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    messageDtoRepository: IMessageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl): HandlerCommandProduct(settingsManager, messageDtoRepository, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.SET_DATA_ABOUT_PRODUCT_UTF8

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        try {
        // Every later read advances dataBytesHolder, so the order of the next calls must match the
        // packet layout exactly; adding or reordering a read shifts all following fields.
        val dataBytesHolder = DataBytesHolder(data.subArray(4).toByteArray())
        // This two-byte little-endian value is stored as pluNumber, while the four-byte value
        // below becomes the product code used for lookup.
        val numberGroup = dataBytesHolder.next(2).toUShortFromLittleEndian()
        val plu = dataBytesHolder.next(4).toUIntFromLittleEndian().toInt()
        // Each name is prefixed by a two-byte byte count, and a count of 0 yields an empty string.
        val length1 = dataBytesHolder.next(2).toUByteArray().toUShortFromLittleEndian()
        var nameProduct1 = String(dataBytesHolder.next(length1.toInt()), Charset.forName("UTF-8"))
        val length2 = dataBytesHolder.next(2).toUByteArray().toUShortFromLittleEndian()
        val nameProduct2 = String(dataBytesHolder.next(length2.toInt()), Charset.forName("UTF-8"))
        Log.i(javaClass.simpleName, "nameProduct1: $nameProduct1. Number of bytes: $length1")
        Log.i(javaClass.simpleName, "nameProduct2: $nameProduct2. Number of bytes: $length2")
        // The parts are joined with a newline only when both are present: "Milk" and "3.2%" give
        // "Milk\n3.2%", while an empty first part leaves just the second.
        if (nameProduct2.isNotEmpty())
            nameProduct1 = if (nameProduct1.isNotEmpty()) "$nameProduct1\n$nameProduct2" else nameProduct2

        val cop = settingsManager.get(SettingType.OBMENIA_MINIMUM_MONETARY_UNIT).toBoolean()
        // When the setting reads true, the raw value counts minor units, so 12345 becomes 123.45;
        // otherwise it becomes 12345.0.
        val cost = dataBytesHolder.next(4).toUIntFromLittleEndian().let { if (cop) it.toDouble() / 100 else it.toDouble() }
        val shelfLifeDesc = dataBytesHolder.next(2).toUShortFromLittleEndian()
        val shelfLifeTime = dataBytesHolder.next(2).toUShortFromLittleEndian()
        val categoryNumber = dataBytesHolder.next(2).toUShortFromLittleEndian().toInt()
        val messageNumber = getMessageId(dataBytesHolder.next(2).toUByteArray())

        // Zero means no limit, and any other value selects DAYS and is also saved unchanged as
        // shelfLife.
        val shelfLifeType = if (shelfLifeDesc.toInt() == 0) ShelfLifeType.NOT_LIMITED else ShelfLifeType.DAYS
        // The second shelf-life field is divided by 1000 and saved as tare, so 250 becomes 0.25.
        val shelfLifeDuration = shelfLifeTime.toInt() / 1000.0

        // Copying onto the stored product keeps any fields this packet does not carry.
        val productDto = productRepository.getByCode(plu) ?: ProductDto()
        // 0xFFFF keeps the product's current category, 0 clears it
        val category = if (categoryNumber == 0xFFFF)
            productDto.category
        else if (categoryNumber == 0) {
            null
        } else {
            categoryNumber
        }
        // A missing category is created with a generated name, so the saved product always refers
        // to an existing category.
        if (category != null) {
            if (categoryRepository.getById(category) == null) {
                val categoryDto = CategoryDto(category, "Group №$category")
                categoryRepository.save(categoryDto)
            }
        }
        // One byte is skipped here, before the description length.
        dataBytesHolder.skip(1)
        val length3 = dataBytesHolder.next(2).toUByteArray().toUShortFromLittleEndian()
        val productDescription =
            String(dataBytesHolder.next(length3.toInt()), Charset.forName("UTF-8"))

        val updatedProductDto = productDto.copy(
            code = plu,
            pluNumber = numberGroup.toInt(),
            name = nameProduct1,
            price = cost,
            shelfLife = shelfLifeDesc.toInt(),
            shelfLifeType = shelfLifeType,
            tare = shelfLifeDuration,
            information = productDescription,
            category = category,
            message = messageNumber
        )
        // A unique-constraint violation from this save is caught below.
        productRepository.save(updatedProductDto)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        }
        catch (se: SQLiteConstraintException){
            // The check is a substring match on the exception message, and plu_number is tested
            // first; a null or unmatched message falls through to the rethrow.
            se.message?.let {
                if (it.contains("plu_number"))
                    return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PLU_NUMBER.code)
                else if (it.contains("code"))
                    return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_CODE_PRODUCT.code)
            }
            throw se
        }
    }
}
