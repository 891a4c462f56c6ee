/*
 * Receives a messages CSV file in chunks over the scale protocol, writes each chunk through one
 * HandlerUploadFile, and after the last chunk starts the import on the IO dispatcher. handleData
 * answers every chunk at once with a one-byte result code. The import outcome is reported
 * separately through the inherited markCommandAsInProcess and markCommandAsFinished. Errors map to
 * codes: IOException to NO_SPACE_LEFT_ON_THE_DISK, IllegalAccessException to
 * ERROR_INVALID_PASSWORD, and any other exception to ERROR_INVALID_PARAM.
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

class HandlerCommandUploadMessagesFile @Inject constructor(
    private val coroutineScope: CoroutineScope,
    appContext: Context,
    stateHandler: CommandStateHandler,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    private val logScalesRepository: ILogScalesRepository,
    private val fileImporterManager: FileImporterManager
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    val TAG = "HandlerCommandUploadMessagesFile"

    /**
     * Held as a field so that every chunk of one upload reaches the same instance across
     * handleData calls, and isEnd can reflect the whole transfer.
     */
    private val handlerUploadFile: HandlerUploadFile =
        HandlerUploadFile(appContext, "new_categories_file.csv")

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    override val commandCode: ObmeniaScalesCommand get() =
        ObmeniaScalesCommand.EXT_UPLOAD_MESSAGES_FILE

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // Checks for room for this chunk before anything is written; if this throws
            // IOException, the first catch replies NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size.toLong())

            LoggerApp.debug(TAG, "handle upload file with messages")

            // The first 4 bytes of each chunk are dropped before the rest is written. A false
            // result resets the partial upload, and the throw falls into the generic catch, giving
            // ERROR_INVALID_PARAM.
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for categories file")
            }

            // Only the final chunk triggers the import; earlier chunks just fall through to the
            // NO_ERRORS reply.
            if (handlerUploadFile.isEnd) {
                //мы не можем запустить обработку файла в потоке родительской корутины,
                //т.к. нам нужно гарантированно отдать устройству, что файл или передан или не передан
                coroutineScope.launch(context = Dispatchers.IO) {
                    try {
                        // Marks the command as running so its state shows the import is in
                        // progress until one of the markCommandAsFinished calls below.
                        markCommandAsInProcess()

                        val importResult = fileImporterManager.import(
                            File(handlerUploadFile.fileCacheAbsolutePath),
                            FileDataImportType.CSV_MESSAGES,
                            emptyMap()
                        )

                        // A failed import finishes with ERROR_INVALID_PARAM and carries the
                        // importer's message.
                        if (importResult.success) {
                            markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                        } else {
                            markCommandAsFinished(
                                ObmeniaScaleResults.ERROR_INVALID_PARAM,
                                importResult.message
                            )
                        }
                    } catch (ignored: Exception) {
                        // Exceptions from the import are turned into a finished state here, so
                        // they do not escape the launched coroutine.
                        val msg = "Incorrect messages file. ${ignored.message}"
                        LoggerApp.log(msg, null, TAG)
                        markCommandAsFinished(
                            ObmeniaScaleResults.ERROR_INVALID_PARAM,
                            msg
                        )
                    }
                }

                // Runs right after launch, usually before the import has finished.
                LoggerApp.log("A backup of the messages file has been uploaded", null, TAG)
            }

            // For the last chunk, this success code goes back while the import may still be
            // running, so it confirms the transfer and not the import.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: " + e.message)
            // Disk errors are also saved to the scales log under the OUT_OF_MEMORY type.
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    TAG + " error to upload: " + e.message
                )
            )
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, e.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PASSWORD, e.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            // This branch does not return, so control reaches the ERROR_INVALID_PARAM reply at the
            // end.
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
        }


        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }
}
