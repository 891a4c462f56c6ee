/*
 * Receives a products CSV file in chunks, keeps it in a cache file through HandlerUploadFile, and
 * imports it in the background once the last chunk arrives. Each handleData call checks disk
 * space, stops the products update broadcast timer and passes the chunk, minus its first four
 * bytes, to the uploader. On the final chunk it reads the clearing, encoding and shelf-life
 * parameters, marks the command in process and starts the import on the injected scope. The reply
 * byte goes back at once, and the import's outcome is reported later through
 * markCommandAsFinished.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.FileEncodingType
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

class HandlerCommandUploadCsvQLoadDIGIProductsFile @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    appContext: Context,
    private val scope: CoroutineScope,
    internal val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val logScalesRepository: ILogScalesRepository,
    internal val fileImporterManager: FileImporterManager
) : HandlerCommandWithStateTypeAndPassword(
    settingsManager,
    passwordManager,
    stateHandler
) {

    companion object {
        const val TAG = "HandlerCommandUploadCsvQLoadDIGIProductsFile"
    }

    /**
     * The uploader keeps state between calls (paramsMap, isEnd, reset), so a single upload spans
     * several handleData calls on this instance.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_products_file.csv")

    override val commandCode: ObmeniaScalesCommand get() =
        ObmeniaScalesCommand.EXT_UPLOAD_CSV_DIGI_PRODUCTS_FILE

    /**
     * Nothing runs after the reply; the import's completion is reported from the launched
     * coroutine instead.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {}

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            // Space is checked for this chunk's size before any other step; if this throws an
            // IOException, the reply is NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size.toLong())
            // The timer is stopped on every chunk, and this class restarts it only when the
            // background import throws.
            productUpdateDateTimeManager.stopProductsUpdateBroadcastTimer()
            LoggerApp.debug(TAG, "handle upload file with products")
            // The uploader receives the chunk without its first four bytes and returns false if it
            // cannot handle the data.
            val isFileUploaded = handlerUploadFile.handleData(data.subArray(4))
            if (!isFileUploaded) {
                // Reset discards the partial upload, and the thrown exception is answered with
                // ERROR_INVALID_PARAM.
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
            if (handlerUploadFile.isEnd) {
                // This is reached only on the final chunk; earlier chunks just return NO_ERRORS.
                markCommandAsInProcess()
                // Missing parameters fall back to codes 0, 0 and 2 respectively
                val needClearDb = ProductSavingType.getByCode(
                    handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]?.first()?.toInt() ?: 0
                ) == ProductSavingType.ADDING_WITH_CLEARING
                // An encoding code that maps to no FileEncodingType falls back to CP866. If any
                // parameter is present but empty, first() throws and the reply is
                // ERROR_INVALID_PARAM.
                val charsetName = FileEncodingType.getByCodeOrNull(
                    handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.FILE_ENCODING_TYPE]?.first()?.toInt() ?: 0
                )?.charsetName
                    ?: FileEncodingType.CP866.charsetName
                // An unknown shelf-life code falls back to DAYS.
                val shelfLifeType = ShelfLifeType.getByCodeOrNull(
                    handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.SHELF_LIFE_TYPE]?.first()?.toInt() ?: 2
                )
                    ?: ShelfLifeType.DAYS

                // The import runs on the IO dispatcher after handleData has returned, and the
                // caller never waits for it.
                scope.launch(Dispatchers.IO) {
                    try {
                        val result = fileImporterManager.import(
                            file = File(handlerUploadFile.fileCacheAbsolutePath),
                            type = FileDataImportType.CSV_QLOAD_DIGI_PRODUCTS,
                            parameters = mapOf(
                                "charsetName" to charsetName,
                                "shelfLifeType" to shelfLifeType.code.toString(),
                                "needClearDb" to needClearDb.toString()
                            )
                        )
                        // A failed import result is reported as BACKUP_ERROR with the importer's
                        // message.
                        if (result.success) markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                        else markCommandAsFinished(
                            ObmeniaScaleResults.BACKUP_ERROR,
                            result.message
                        )
                    } catch (e: Exception) {
                        // The broadcast timer is restarted only on this exception path, not after
                        // a normal import.
                        productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
                        markCommandAsFinished(
                            ObmeniaScaleResults.BACKUP_ERROR,
                            "unexpected error during the saving of products(${e.message})"
                        )
                        LoggerApp.error(
                            TAG,
                            "unexpected error during the saving of products: $e"
                        )
                    }
                }
            }
            // This byte acknowledges the received chunk, not the finished import.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            // Upload IO failures are also saved as a persistent log entry of type OUT_OF_MEMORY.
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to upload: ${e.message}"
                )
            )
            markCommandAsFinished(
                ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK,
                e.message
            )
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            // Any IllegalAccessException raised in the try block is answered as an invalid
            // password.
            LoggerApp.log(e, TAG)
            markCommandAsFinished(
                ObmeniaScaleResults.ERROR_INVALID_PASSWORD,
                e.message
            )
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            // This branch catches every other failure, including a failed chunk and a missing
            // parameter value.
            LoggerApp.log(e, TAG)
            markCommandAsFinished(
                ObmeniaScaleResults.ERROR_INVALID_PARAM,
                e.message
            )
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
