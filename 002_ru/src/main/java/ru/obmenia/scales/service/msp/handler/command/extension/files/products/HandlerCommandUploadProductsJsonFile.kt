/*
 * Receives a JSON products file in chunks and, after the last chunk, imports it into the product,
 * category, rate, message, label template and lot repositories through MSPProductDataHandler.
 * Every call first stops the products update broadcast timer. A chunk that does not complete the
 * file restarts the timer, while the final chunk instead launches the import on the injected
 * scope, using the adding type read from the upload parameters. Chunk storage and completion
 * tracking go through a HandlerUploadFile that writes to new_products_file.txt. Replies are one
 * status byte, and success is sent as soon as the import is launched, not when it finishes.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPProductDataHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadProductsJsonFile @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    private val productRateRepository: IProductRateRepository,
    private val messageRepository: IMessageRepository,
    private val labelTemplateRepository: ILabelTemplateRepository,
    private val lotOfProductRepository: ILotOfProductRepository,
    private val productsBackupHandler: ProductsBackupHandler,
    private val scope: CoroutineScope,
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager) {
    /**
     * Logging here uses this instance TAG, which inside members shadows the companion TAG that has
     * a different value.
     */
    val TAG = "HandlerCommandUploadProductsJsonFile"

    override fun getCommandCode() = ObmeniaScalesCommand.EXT_UPLOAD_JSON_PRODUCTS_FILE

    private val handlerUploadFile: HandlerUploadFile =
        HandlerUploadFile(appContext, "new_products_file.txt")

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            MSPProductDataHandler.stopProductsUpdateBroadcastTimer()
            LoggerApp.debug(TAG, "handle upload file with products")
            // The first four bytes of the payload are not passed to the file handler; a false
            // result resets it, and the thrown exception is answered with ERROR_INVALID_PARAM.
            if (!handlerUploadFile.handleData(data.subArray(4)))
            {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
            if (handlerUploadFile.isEnd) // если файл полностью загружен
            {
                // Reads the first byte of the PRODUCT_ADDING_TYPE parameter as unsigned, so
                // and(0xFF) turns byte -1 into 255 rather than -1. When the map lookup yields
                // null, the type falls back to 0.
                val addingType = handlerUploadFile.getParamsMap()[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]?.get(0)?.toInt()?.and(0xFF) ?: 0
                val productDataHandlerAddingType = MSPProductDataHandler.ProductDataHandlerAddingType.getByCode(addingType)
                // The coroutine is launched on the IO dispatcher and not awaited. Exceptions
                // raised during insertion therefore never reach the catch blocks below, and the
                // reply has already been NO_ERRORS.
                scope.launch(Dispatchers.IO) {
                    MSPProductDataHandler.insertProduct(
                        productRepository,
                        categoryRepository,
                        productRateRepository,
                        messageRepository,
                        labelTemplateRepository,
                        lotOfProductRepository,
                        productsBackupHandler,
                        appContext,
                        productDataHandlerAddingType,
                        handlerUploadFile.getFileCacheAbsolutePath()
                    )
                }
            } else {
                // Between chunks the timer runs again, so it is stopped only while each chunk is
                // being handled.
                MSPProductDataHandler.startProductsUpdateBroadcastTimer(appContext)
            }

            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    /**
     * Nothing runs after the reply is built; the import, if started, continues on its own
     * coroutine.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {

    }

    companion object
    {
        const val TAG = "CommandUploadProductsJsonFile"
    }
}
