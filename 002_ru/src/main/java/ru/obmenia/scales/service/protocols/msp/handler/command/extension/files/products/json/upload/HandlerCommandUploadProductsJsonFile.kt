/*
 * Receives a products JSON file over the MSP protocol in chunks, one chunk per call, and, once the
 * last chunk has arrived, imports it in the background. Each chunk's reply only acknowledges
 * receipt. The import's real outcome goes through markCommandAsInProcess and
 * markCommandAsFinished. The products update broadcast timer is stopped on each chunk and is
 * restarted only when the import throws. Failures map to result codes: IOException means no disk
 * space, IllegalAccessException means an invalid password, and any other exception means an
 * invalid parameter.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.upload

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductSavingType
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadProductsJsonFile @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    appContext: Context,
    private val productsBackupHandler: ProductsBackupHandler,
    private val scope: CoroutineScope,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val logScalesRepository: ILogScalesRepository,
    private val fileImporterManager: FileImporterManager,
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    val TAG: String = "HandlerCommandUploadProductsJsonFile"

    /**
     * Keeps the upload state across calls: the cached file, isEnd and paramsMap. Chunks of one
     * transfer must therefore arrive in order through this same instance.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_products_file.json")


    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_UPLOAD_JSON_PRODUCTS_FILE
    }


    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            // Runs first so that a disk shortage stops the chunk before the timer is stopped or
            // any data is stored.
            checkDiskSpace(data.size.toLong())
            productUpdateDateTimeManager.stopProductsUpdateBroadcastTimer()
            LoggerApp.debug(TAG,"handle upload file with products")
            // The first 4 bytes of each frame are dropped before storing, so a 104-byte frame
            // passes 100 bytes on. On failure, the reset discards the partial upload. The thrown
            // IllegalArgumentException reaches the generic catch and is answered with
            // ERROR_INVALID_PARAM.
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
            if (handlerUploadFile.isEnd) {
                // Falls back to 0 when the parameter is missing. Only the first element of its
                // value is used.
                val productAddingType =
                    handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]?.get(
                        0
                    )?.toInt() ?: 0
                // The import runs in the background; its outcome is reported through the command state
                scope.launch(Dispatchers.IO) {
                    try {
                        // Marks the command as running so its state shows the import is in
                        // progress until markCommandAsFinished is called.
                        markCommandAsInProcess()
                        // Only ADDING_WITH_CLEARING clears existing products. The flag reaches the
                        // importer as the string "true" or "false" under "clear_all".
                        val needClearProducts =
                            ProductSavingType.getByCode(productAddingType) == ProductSavingType.ADDING_WITH_CLEARING
                        val file = File(handlerUploadFile.fileCacheAbsolutePath)
                        val result = fileImporterManager.import(
                            file,
                            FileDataImportType.JSON_PRODUCTS,
                            hashMapOf("clear_all" to needClearProducts.toString())
                        )
                        // A failed result is reported as BACKUP_ERROR. The log also includes
                        // productsBackupHandler.lastException.
                        if (result.success) {
                            markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                        } else {
                            val errorMess = "Error during the saving of products"
                            markCommandAsFinished(ObmeniaScaleResults.BACKUP_ERROR, errorMess)
                            LoggerApp.error(
                                TAG,
                                errorMess + " (${productsBackupHandler.lastException})"
                            )
                        }
                    } catch (ex: Exception) {
                        // Restarts the broadcast timer only in this exception path. A normal
                        // success or failure result leaves it stopped.
                        productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
                        val errorMess =
                            "unexpected error during the saving of products" + "(${ex.message})"
                        markCommandAsFinished(ObmeniaScaleResults.BACKUP_ERROR, errorMess)
                        LoggerApp.error(
                            TAG,
                            "Message from ProductsHandler: ${productsBackupHandler.lastException}"
                        )
                        LoggerApp.error(TAG, "unexpected error during the saving of products: $ex")
                    }
                }
            }
            // Returned for every accepted chunk, including the last one, before the background
            // import has finished.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: IOException) {
            val logMess = "$TAG error to upload: ${ex.message}"
            LoggerApp.error(TAG, "error to upload: ${ex.message}")
            // A failed upload is also stored as an OUT_OF_MEMORY log entry.
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, logMess))
            // The IOException may come from the disk check or from storing the chunk. Either way
            // it is reported as no space left.
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, ex.message)
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (iae: IllegalAccessException) {
            LoggerApp.log(iae, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PASSWORD, iae.message)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    /**
     * Nothing runs after the command.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {

    }

    companion object {
        /**
         * Holds a different value from the TAG property declared above.
         */
        const val TAG = "CommandUploadProductsJsonFile"
    }
}
