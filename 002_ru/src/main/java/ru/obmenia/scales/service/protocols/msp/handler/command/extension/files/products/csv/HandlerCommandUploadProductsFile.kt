/*
 * Receives a products CSV file piece by piece for an extension command and imports it once the
 * last piece arrives. Each call checks disk space, drops the first four payload bytes and passes
 * the rest to a shared HandlerUploadFile, which writes it to the app cache and reports when the
 * transfer is complete. The final piece marks the command as in process and starts a background IO
 * coroutine that imports the cached file as CSV products and sets the command's finished state
 * later. Errors map to result codes: IOException to no disk space, IllegalAccessException to
 * invalid password, and anything else to invalid parameter.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv

import android.content.Context
import android.util.Log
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

/**
 * Handler for casted command UPLOAD_PRODUCTS_FILE
 *
 * Command saves *.csv file for products info into app cache directory
 */
class HandlerCommandUploadProductsFile @Inject constructor(
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    private val logScalesRepository: ILogScalesRepository,
    private val fileImporterManager: FileImporterManager,
    private val scope: CoroutineScope,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
) : HandlerCommandWithStateTypeAndPassword(passwordManager = passwordManager, settingsManager = settingsManager, commandStateHandler = stateHandler) {

    val TAG: String = "HandlerCommandUploadProductsFile"

    /**
     * One instance for the whole handler, because its isEnd flag and paramsMap carry over between
     * calls for the same upload.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_products_file.csv")

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_PRODUCTS_FILE

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            // Any IOException raised here or while writing the piece is caught below, saved to the
            // scales log and reported as NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size.toLong())
            LoggerApp.debug(TAG, "handle upload file with products")
            // Only the bytes after the first four reach the file helper.
            if (handlerUploadFile.handleData(data = data.subArray(4))) {

                // Earlier pieces skip this block and only return NO_ERRORS, so no import starts
                // until the helper has seen the end of the file.
                if (handlerUploadFile.isEnd) {
                    // The state is set before the import is launched, and this call returns
                    // without waiting for the import to finish.
                    markCommandAsInProcess()
                    // If the PRODUCT_ADDING_TYPE parameter is missing, the saving type falls back
                    // to 0.
                    val savingType = handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]?.get(0)?.toInt() ?: 0/*create products after end command*/
                    scope.launch(Dispatchers.IO) {
                        try {
                            // Only ADDING_WITH_CLEARING sends "clear_all" as "true". Every other
                            // type sends "false".
                            val clearingType = ProductSavingType.getByCode(savingType)
                            val result = fileImporterManager.import(
                                File(handlerUploadFile.fileCacheAbsolutePath),
                                FileDataImportType.CSV_PRODUCTS,
                                parameters = hashMapOf("clear_all" to (clearingType == ProductSavingType.ADDING_WITH_CLEARING).toString())
                            ) { stepData ->
                                with(stepData) {
                                    // The "step/maxStep" part is printed only when step is
                                    // not null. Otherwise just the message is logged.
                                    Log.d(TAG, "saving progress: ${step?.let { "$step/$maxStep" } ?: ""} $message")
                                }
                            }
                            // The import result sets the command's final state, because the reply
                            // to the last piece has already been sent.
                            if (result.success) {
                                markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                            } else {
                                markCommandAsFinished(ObmeniaScaleResults.BACKUP_ERROR, "Error during the saving of products")
                                LoggerApp.error(TAG, "Error during the saving of products (${result.message})")
                            }
                        } catch (e: Exception) {
                            // Only the exception path starts the products update broadcast timer
                            // before reporting BACKUP_ERROR.
                            productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
                            markCommandAsFinished(ObmeniaScaleResults.BACKUP_ERROR, "unexpected error during the saving of products(${e.message})")
                            LoggerApp.error(TAG, "Message from ProductsHandler: ${e.message}")
                            LoggerApp.error(TAG, "unexpected error during the saving of products: $e")
                        }
                    }
                }
                // Every accepted piece, including the last, gets NO_ERRORS. The import outcome is
                // reported later only through the command state.
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else {
                // The helper is reset before the exception is thrown, so a rejected piece does not
                // carry helper state into the next call.
                handlerUploadFile.reset()
                // The general Exception handler below catches this and answers
                // ERROR_INVALID_PARAM.
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            logScalesRepository.save(logScalesDto = LogScalesDto(type = LogScalesType.OUT_OF_MEMORY, description = "$TAG error to upload: ${e.message}"))
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, e.message)
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, tag = TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PASSWORD, e.message)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, tag = TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    /**
     * Nothing to do here, because this handler sets completion through markCommandAsFinished.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    companion object {
        val TAG = "HandlerCommandUploadProductsFile"
        val NUMBER_OF_ITEMS_IN_A_ROW = 17
    }
}
