/*
 * Receives a CSV products file over several command packets and imports it once the last packet
 * arrives. Each packet, without its first four bytes, goes to one HandlerUploadFile that writes
 * into the cache file "csv_digi.csv" and tracks upload parameters and completion. When the upload
 * ends, the command is marked in process, and the adding-type parameter decides whether existing
 * products are cleared. The import then runs on the injected scope and records its outcome through
 * markCommandAsFinished. Every packet gets an immediate one-byte reply, and each exception type
 * maps to its own result code.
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
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductSavingType
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadCsvDIGIFile @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    appContext: Context,
    private val scope: CoroutineScope,
    private val logScalesRepository: ILogScalesRepository,
    private val fileImporterManager: FileImporterManager,
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    /**
     * A single instance keeps the upload state (isEnd, paramsMap, cache path) across successive
     * handleData calls, so packets of one file must arrive through this handler in order.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "csv_digi.csv")

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.UPLOAD_CSV_DIGI_FILE
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        // Ничего не делаем после обработки команды
    }

    /**
     * The returned byte describes only this packet; on the last packet NO_ERRORS means the file
     * was accepted and the import was started, not that it succeeded.
     */
    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // сохраняем файл и возвращаем результат выполнения команды
            checkDiskSpace(data.size.toLong())

            LoggerApp.debug(TAG, "handle upload csv digi file")

            // The first four bytes of every packet are skipped before the payload is handed to the
            // file handler.
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                // The upload state is reset before throwing, and the generic catch turns the
                // exception into ERROR_INVALID_PARAM.
                handlerUploadFile.reset()
                throw java.lang.IllegalArgumentException("Unsuccessful handle data for products file")
            }

            if (handlerUploadFile.isEnd) {
                markCommandAsInProcess()

                // If the adding-type parameter is absent, the products are added without clearing.
                val productSaveType = ProductSavingType.getByCode(
                    handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]
                        ?.get(0)?.toInt() ?: ProductSavingType.ADDING_WITHOUT_CLEARING.code
                )

                // For example, an adding-type byte equal to ADDING_WITHOUT_CLEARING.code, or no
                // such parameter, gives false and "clear_all" = "false"; any other saving type
                // gives "true".
                var needClearDb = false

                if (productSaveType != ProductSavingType.ADDING_WITHOUT_CLEARING) {
                    needClearDb = true
                }

                // handleData returns before this job finishes, so the import outcome is recorded
                // only through markCommandAsFinished inside it.
                scope.launch(Dispatchers.IO) {
                    try {
                        val result = fileImporterManager.import(
                            File(handlerUploadFile.fileCacheAbsolutePath),
                            FileDataImportType.CSV_DIGI_PRODUCTS,
                            hashMapOf("clear_all" to needClearDb.toString())
                        )
                        if (result.success) {
                            markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                        } else {
                            // A failed import is reported as BACKUP_ERROR with the importer's
                            // message.
                            markCommandAsFinished(ObmeniaScaleResults.BACKUP_ERROR, result.message)
                        }
                    } catch (ex: java.lang.Exception) {
                        markCommandAsFinished(
                            ObmeniaScaleResults.BACKUP_ERROR,
                            "unexpected error during the saving of products" + "(" + ex.message + ")"
                        )
                        LoggerApp.error(
                            TAG,
                            "unexpected error during the saving of products" + ": " + ex.toString()
                        )
                    }
                }
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: IOException) {
            LoggerApp.error(TAG, "error to upload: " + ex.message)
            // Besides the app log, the failure is stored in the scales log repository as
            // OUT_OF_MEMORY.
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    TAG +
                            " error to upload: " +
                            ex.message
                )
            )
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, ex.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PASSWORD, ex.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, ex.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {const val TAG = "HandlerCommandUploadCsvDIGIFile"}
}
