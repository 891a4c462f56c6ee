/*
 * Receives a zipped CSV product archive in chunks and, once the last chunk has arrived, starts a
 * background import of it. Each call checks free disk space, drops the first four payload bytes
 * and passes the rest to a HandlerUploadFile, which writes a cache file and collects parameters.
 * Calls for chunks before the last return NO_ERRORS straight away. After the last chunk the
 * command is marked in process, and import options are built from the upload parameters. The
 * import then runs in the injected scope, and its outcome is reported through
 * markCommandAsFinished, while errors raised before the launch become the returned result code.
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

class HandlerCommandUploadCsvBizerbaArchive @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    appContext: Context,
    private val fileImporterManager: FileImporterManager,
    private val scope: CoroutineScope,
    private val logScalesRepository: ILogScalesRepository
) :
    HandlerCommandWithStateTypeAndPassword(
        settingsManager,
        passwordManager,
        stateHandler
    ) {

    /**
     * Kept as a field so the cache file and parameters build up across the separate calls of one
     * upload.
     */
    private val handlerUploadFile =
        HandlerUploadFile(appContext, "new_bizerba_file.zip")

    override val commandCode get() =
        ObmeniaScalesCommand.UPLOAD_BIZERBA_PRODUCT_ARCHIVE

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // Any IOException raised here or later in the try is reported as
            // NO_SPACE_LEFT_ON_THE_DISK by the first catch.
            checkDiskSpace(data.size.toLong())
            LoggerApp.debug(TAG, "handle upload bizerba csv-archive")
            // If the helper rejects the chunk, it is reset and the thrown exception reaches the
            // generic catch, which answers ERROR_INVALID_PARAM.
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                handlerUploadFile.reset()
                throw IllegalArgumentException(
                    "Unsuccessful handle data for bizerba csv-archive"
                )
            }
            // The import starts only once the last chunk of the archive has arrived
            if (!handlerUploadFile.isEnd) return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            // Set before the launch, so the in-process state exists before the import can mark the
            // command finished.
            markCommandAsInProcess()

            // Only the first element of the parameter is used and is read as 0 to 255; for example
            // a byte 0xFF gives 255, not -1. A missing parameter gives 0.
            val productAddingType = handlerUploadFile
                .paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]
                ?.get(0)?.toInt()?.toUByte()?.toInt() ?: 0
            // Only ADDING_WITH_CLEARING makes clear_all true; every other code, including an
            // unknown one, gives false.
            val isClearDeleted = ProductSavingType
                .getByCode(productAddingType) == ProductSavingType.ADDING_WITH_CLEARING


            // Language order is a space-separated list; empty entries are treated as absent
            val (lang1, lang2) = (handlerUploadFile
                .paramsMap[HandlerUploadFile.FileParameters.MULTI_LANG_LANGUAGE_ORDER]
                ?.toByteArray()
                ?.toString(charset = Charsets.UTF_8)
                ?: "")
                .split(" ")
                .let { parts ->
                    listOf(
                        parts[0].ifEmpty { null },
                        if (parts.size > 1 && parts[1].isNotEmpty()) parts[1] else null
                    )
                }

            // clear_product_id is always true. The language keys are added only when present: "ru
            // en" gives lang1=ru and lang2=en, and any words after the second are ignored. A
            // missing or empty order adds neither, because splitting "" yields one empty part.
            val options = mutableMapOf("clear_product_id" to "true",
                "clear_all" to isClearDeleted.toString())
            lang1?.let{
                options["lang1"] = it
            }
            lang2?.let{
                options["lang2"] = it
            }

            // launch returns at once, so the caller gets NO_ERRORS before the import ends, and the
            // final result arrives only through markCommandAsFinished.
            scope.launch(Dispatchers.IO) {
                try {
                    val importResult = fileImporterManager.import(
                        file = File(handlerUploadFile.fileCacheAbsolutePath),
                        type = FileDataImportType.BIZERBA,
                        parameters = options
                    )
                    if (importResult.success) {
                        markCommandAsFinished(
                            ObmeniaScaleResults.NO_ERRORS,
                            null
                        )
                    } else {
                        // A failed import is reported as BACKUP_ERROR with a fixed message, and
                        // the importer's own message goes only to the log.
                        val errMsg = "Error during the saving of bizerba csv-archive"
                        markCommandAsFinished(
                            ObmeniaScaleResults.BACKUP_ERROR,
                            errMsg
                        )
                        LoggerApp.error(
                            TAG,
                            "$errMsg (${importResult.message})"
                        )
                    }
                } catch (ex: Exception) {
                    // This coroutine runs after handleData has returned, so the outer catches
                    // never see its exceptions; this handler records them instead.
                    val errMsg = "unexpected error during the saving of bizerba csv-archive"
                    markCommandAsFinished(
                        ObmeniaScaleResults.BACKUP_ERROR,
                        errMsg + "(" + ex.message + ")"
                    )
                    LoggerApp.error(TAG, "$errMsg: $ex")
                }
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

        } catch (ex: IOException) {
            LoggerApp.error(TAG, "error to upload: " + ex.message)
            // Besides the log line, the failure is stored as an OUT_OF_MEMORY entry in the scales
            // log repository.
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG error to upload: ${ex.message}"
                )
            )
            markCommandAsFinished(
                ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK,
                ex.message
            )
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            // This catch and the IOException catch come before the general one, which would
            // otherwise take both exception types.
            LoggerApp.log(e, TAG)
            markCommandAsFinished(
                ObmeniaScaleResults.ERROR_INVALID_PASSWORD,
                e.message
            )
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            markCommandAsFinished(
                ObmeniaScaleResults.ERROR_INVALID_PARAM,
                ex.message
            )
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    /**
     * Intentionally empty: nothing runs after the command has been handled.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
        return
    }

    companion object {
        const val TAG = "HandlerCommandUploadCsvBizerbaArchive"
    }


}
