/*
 * Handles the delete-category command: it reads a category id and an action flag from the request,
 * applies that flag's action to the products of the category, then deletes the category itself.
 * The action either clears the products' category, deletes the products, or moves them to another
 * category. An id of zero means every category. Each outcome is answered as a single result-code
 * byte. Only a fully successful run records a new product update time and sends the update
 * broadcast.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.ActionFlag
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandDeleteCategories @Inject constructor(
    private val categoryRepository: ICategoryRepository,
    private val productRepository: IProductRepository,
    private val appContext: Context,
    private val updateDateTimeManager: ProductUpdateDateTimeManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandDeleteCategories"
        /**
         * An id equal to this value makes every branch act on all categories and their products
         * instead of on one category.
         */
        const val DELETE_ALL_CATEGORIES = 0
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.DELETE_CATEGORY

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // payload starts after the first 4 bytes
            val inputDataHolder = DataBytesHolder(data.subArray(4).toByteArray())
            // The payload is read in order: a 4-byte little-endian id, then a one-byte flag. For
            // example, bytes 05 00 00 00 02 give id 5 and flag 2.
            val id = inputDataHolder.next(4).toIntFromLittleEndian()
            val actionFlag = inputDataHolder.next(1)[0].toInt()

            // A flag matching no branch skips the product step, but the category deletion below
            // still runs.
            when (actionFlag) {
                ActionFlag.DISCARD_PRODUCT_CATEGORY.flag -> {
                    if (id == DELETE_ALL_CATEGORIES) {
                        productRepository.discardAllProductsCategory()
                    } else {
                        productRepository.discardProductCategory(id)
                    }
                }

                ActionFlag.DELETE_PRODUCT.flag -> {
                    if (id == DELETE_ALL_CATEGORIES) {
                        productRepository.deleteProductsWithCategory()
                    } else {
                        productRepository.deleteProductsFromCategory(id)
                    }
                }

                ActionFlag.REBIND_PRODUCT_CATEGORY.flag -> {
                    // With id zero, rebinding does nothing to products, and all categories are
                    // still cleared below.
                    if (id != DELETE_ALL_CATEGORIES) {
                        val categories = categoryRepository.getCategories()
                        // The target id is read only here, from the 4 bytes after the flag, so
                        // other flags never need it in the payload.
                        val rebindCategoryId = inputDataHolder.next(4).toIntFromLittleEndian()
                        // This check runs before any products or categories change, so a missing
                        // target leaves storage untouched.
                        if (!categories.map { categoryDto -> categoryDto.idCategory }.contains(rebindCategoryId)) {
                            return byteArrayOf(
                                ObmeniaScaleResults.CATEGORY_FOR_REBIND_NOT_FOUND.code
                            )
                        }
                        productRepository.rebindProductCategory(id, rebindCategoryId)
                    }
                }
            }

            // Category removal runs after the product step for every flag, so products are handled
            // before their category disappears.
            if (id == DELETE_ALL_CATEGORIES) {
                categoryRepository.clearAll()
                LoggerApp.debug(TAG, "deleted all categories")
            } else {
                val categories = categoryRepository.getCategories()
                // By this point the product step for this id has already run, and this return
                // leaves those changes in place.
                if (!categories.map { categoryDto -> categoryDto.idCategory }.contains(id)) {
                    return byteArrayOf(
                        ObmeniaScaleResults.CATEGORY_NOT_FOUND.code
                    )
                }

                categoryRepository.delete(id)
                LoggerApp.debug(TAG, "deleted category by $id id")
            }


        } catch (ex: Exception) {
            // Any exception, including a payload too short for the reads above, becomes
            // ERROR_INVALID_PARAM and skips the update notification below.
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
        // This line is reached only when nothing above returned early, so a not-found result or an
        // error never marks products as updated.
        updateDateTimeManager.setProductsUpdateDateTime()
        updateDateTimeManager.sendUpdatedProductsBroadcast(true)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
