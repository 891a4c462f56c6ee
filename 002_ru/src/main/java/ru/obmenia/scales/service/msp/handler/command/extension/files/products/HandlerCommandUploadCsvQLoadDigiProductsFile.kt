/*
 * Receives a products file in QLoad DIGI CSV form from the scale protocol chunk by chunk, and
 * after the last chunk imports it into the product tables in the background. Each call pauses the
 * product-update broadcast timer and feeds the chunk to a HandlerUploadFile named
 * new_products_file.txt. The timer is restarted unless the upload is complete. On completion, the
 * adding type is read from the upload parameters, and MSPProductDataHandler parses and inserts on
 * the injected scope, so the reply goes out before the import ends.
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

class HandlerCommandUploadCsvQLoadDigiProductsFile @Inject constructor(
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
    private val scope: CoroutineScope
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandUploadCsvQLoadDigiProductsFile"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_CSV_DIGI_PRODUCTS_FILE

    /**
     * A single instance per handler holds the upload state across chunks, so successive calls
     * build the same file until isEnd or reset.
     */
    private val handlerUploadFile: HandlerUploadFile = HandlerUploadFile(appContext, "new_products_file.txt")

    /**
     * Left empty, so nothing runs after the reply is produced.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {}

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            // The timer is stopped on every chunk, and only the not-finished branch below starts
            // it again.
            MSPProductDataHandler.stopProductsUpdateBroadcastTimer()

            LoggerApp.debug(TAG, "handle upload file with products")
            // The lazy message block of require runs only on failure. So reset happens before the
            // IllegalArgumentException, which the generic catch turns into ERROR_INVALID_PARAM.
            require (handlerUploadFile.handleData(data.subArray(4))) {
                handlerUploadFile.reset()
                "Unsuccessful handle data for products file"
            }

            if (handlerUploadFile.isEnd) {
                // A missing PRODUCT_ADDING_TYPE parameter defaults to code 0 before getByCode maps
                // it.
                val addingType = handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]?.get(0)?.toInt() ?: 0
                val productAddingType = MSPProductDataHandler.ProductDataHandlerAddingType.getByCode(addingType)
                // The launch is not awaited, so a failure while parsing or inserting is not caught
                // here and never changes the reply, which is already NO_ERRORS.
                scope.launch(Dispatchers.IO) {
                    val products = MSPProductDataHandler.parserProductsDataFromCsvQLoadDigi(handlerUploadFile.fileCacheAbsolutePath)
                    MSPProductDataHandler.insertProduct(
                        productRepository, categoryRepository, productRateRepository, messageRepository, labelTemplateRepository, lotOfProductRepository,
                        productsBackupHandler, appContext, productAddingType, productsData = products
                    )
                }
            } else {
                // More chunks are expected, so the broadcast timer resumes until the next call
                // stops it again.
                MSPProductDataHandler.startProductsUpdateBroadcastTimer(appContext)
            }

            byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: IllegalAccessException) {
            // An IllegalAccessException maps to a wrong-password reply, and any other exception
            // maps to an invalid-parameter reply.
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
