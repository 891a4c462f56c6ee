/*
 * Handles the delete-category command: it reads a category id and an action byte from the payload,
 * applies that action to the category's products through the product repository, and then removes
 * the category, or every category, from the category repository. The reply is always a single
 * status byte. Only on success is the products update time stored and a products-updated broadcast
 * sent. Product changes run before the category-existence check, so they happen first even when
 * the category deletion is then refused.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import android.content.Context

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPProductDataHandler
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.handler.command.extension.common.ActionFlag
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandDeleteCategories @Inject constructor(
    private val categoryRepository: ICategoryRepository,
    private val productRepository: IProductRepository,
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.DELETE_CATEGORY

    /**
     * After four skipped leading bytes, the payload holds a 4-byte little-endian category id and a
     * 1-byte action. The rebind action adds a 4-byte little-endian target id.
     */
    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            // The first four bytes of data are skipped; only the bytes after them are parsed.
            val holder = DataBytesHolder(data.subArray(4).toByteArray())
            // Example: bytes 05 00 00 00 give categoryId 5. An id of 0 means all categories.
            val categoryId = holder.next(4).toIntFromLittleEndian()
            val action = holder.next(1).first()
            if (action == ActionFlag.DISCARD_PRODUCT_CATEGORY.flag) {
                if (categoryId == DELETE_ALL_CATEGORIES) {
                    productRepository.discardAllProductsCategory()
                } else {
                    productRepository.discardProductCategory(categoryId)
                }
            } else if (action == ActionFlag.DELETE_PRODUCT.flag) {
                if (categoryId == DELETE_ALL_CATEGORIES) {
                    productRepository.deleteProductsWithCategory()
                } else {
                    productRepository.deleteProductsFromCategory(categoryId)
                }
            } else if (action == ActionFlag.REBIND_PRODUCT_CATEGORY.flag) {
                // With id 0, rebind leaves products untouched, but all categories are still
                // cleared below.
                if (categoryId == DELETE_ALL_CATEGORIES) {
                    // ignore it
                } else {
                    val categoriesIds = categoryRepository.getCategories().map { it.idCategory }
                    // The target id is read only for rebind. If it is not an existing category,
                    // the handler returns before any category is deleted.
                    val newCategoryId = holder.next(4).toIntFromLittleEndian()
                    if (categoriesIds.contains(newCategoryId)) {
                        productRepository.rebindProductCategory(categoryId, newCategoryId)
                    } else {
                        return byteArrayOf(ObmeniaScalesError.CATEGORY_FOR_REBIND_NOT_FOUND.byte)
                    }
                }
            }

            // An action byte matching no flag skips product changes but still reaches this
            // deletion.
            if (categoryId == DELETE_ALL_CATEGORIES) {
                categoryRepository.clearAll()
                LoggerApp.debug(TAG,"deleted all categories")
            } else {
                val categoriesIds = categoryRepository.getCategories().map { it.idCategory }
                if (!categoriesIds.contains(categoryId)) {
                    return byteArrayOf(ObmeniaScalesError.CATEGORY_NOT_FOUND.byte)
                } else {
                    categoryRepository.delete(categoryId)
                    LoggerApp.debug(TAG,"deleted category by $categoryId id")
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing or the repositories becomes ERROR_INVALID_PARAM. The
            // update time and broadcast are then skipped.
            LoggerApp.log(e,TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
        appContext.setProductsUpdateDateTime()
        MSPProductDataHandler.sendUpdatedProductsBroadcast(appContext)
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }

    companion object {
        const val TAG = "HandlerCommandDeleteCategories"
        /**
         * Category id 0 is treated as a wildcard for every category.
         */
        const val DELETE_ALL_CATEGORIES = 0
    }
}
