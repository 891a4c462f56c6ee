/*
 * Receives a categories CSV file in chunks and imports it. Each call checks disk space for the
 * chunk, passes the chunk after its first four bytes to a HandlerUploadFile that writes to a cache
 * file, and answers with a one-byte result code. Once the upload reports its end, the command is
 * marked in process and the import runs on an IO coroutine, which later marks the command
 * finished. IOException, IllegalAccessException and any other failure each map to their own
 * response code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products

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
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadCategoriesFile @Inject constructor(
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    commandStateHandler: CommandStateHandler,
    private val coroutineScope: CoroutineScope,
    private val logScalesRepository: ILogScalesRepository,
    private val fileImporterManager: FileImporterManager,
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, commandStateHandler) {

    val TAG = "HandlerCommandUploadCategoriesFile"

    /**
     * A single instance per handler, so it holds one upload's progress across calls until it
     * reaches its end or is reset.
     */
    private val handlerUploadFile = HandlerUploadFile(
        appContext = appContext,
        cacheFileName = "new_categories_file.csv"
    )

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.EXT_UPLOAD_CATEGORIES_FILE

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            checkDiskSpace(data.size.toLong())

            LoggerApp.debug(TAG, "handle upload file with categories")

            // The first four bytes of each chunk are skipped, so a 104-byte packet passes 100
            // bytes to the file upload.
            val isSuccess = handlerUploadFile.handleData(data.subArray(4))

            if (!isSuccess) {
                // Clears the partial upload so the next transfer starts fresh; the exception then
                // reaches the generic catch and yields ERROR_INVALID_PARAM.
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for categories file")
            }

            // Chunks before the last only get an acknowledgement and leave the command state
            // untouched.
            if (handlerUploadFile.isEnd) {
                // Set before the launch so the state is already in process when the coroutine may
                // finish it.
                markCommandAsInProcess()

                // The import runs in the background; the command state is finished once it completes
                coroutineScope.launch(Dispatchers.IO) {
                    try {
                        val result = fileImporterManager.import(
                            file = File(handlerUploadFile.fileCacheAbsolutePath),
                            type = FileDataImportType.CSV_CATEGORIES,
                            parameters = emptyMap()
                        )

                        if (result.success) {
                            markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                        } else {
                            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, result.message)
                        }
                    } catch (e: Exception) {
                        val message = "Incorrect categories file. ${e.message}"
                        LoggerApp.log(message, tag = TAG)
                        markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, message)
                    }
                }

                // Runs right after the launch, before the import has finished or even started.
                LoggerApp.log("A backup of the categories file has been uploaded", tag = TAG)
            }

            // Acknowledges receipt of the chunk only; the import outcome is reported through the
            // command state, not this reply.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: IOException) {
            LoggerApp.error(TAG, "error to upload: ${ex.message}")
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG error to upload: ${ex.message}"
                )
            )
            // The command state records ERROR_INVALID_PARAM, while the reply byte reports no disk
            // space.
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, ex.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, ex.message)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, ex.message)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
