/*
 * Serves the prediction statistic result file through the generic file-loading flow of
 * BaseHandlerCommandLoadFile. The overrides fix the file path to the result file under cacheDir
 * whatever the request holds, pass on a sub-array of the request data, and allow the transfer only
 * according to the shared job state in MSPPredictionStatisticFilesHandler. Files marked by that
 * handler are deleted before the base post-processing step runs.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction

import ru.obmenia.scales.service.protocols.msp.common.StatusType
import android.content.Context
import android.util.Log

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticFilesHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandPredictionFilesLoad @Inject constructor(
    settingsManager: ISettingsManager,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository,
) :
    BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.LOAD_PREDICTION_STATISTIC_FILES
    }

    /**
     * Built with the same expression as in the status handler, so both point at one result file.
     */
    val cacheDir = File(
        context.externalCacheDir ?: context.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    override fun getAbsoluteFilePath(data: UByteArray): String {
        // The request data is ignored; every load targets the single result file.
        return MSPPredictionStatisticFilesHandler.getResultFile(cacheDir).absolutePath
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        return data.subArray(4)
    }

    override fun postProcessing(): Boolean {
        // Marked files are removed before delegating, and the base result is returned unchanged.
        MSPPredictionStatisticFilesHandler.deleteMarkedFiles()
        return super.postProcessing()
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        var result = false
        Log.e("TEST", "filePreparing $path")
        try {
            Log.e("TEST", MSPPredictionStatisticFilesHandler.status.name)
            Log.e("TEST", MSPPredictionStatisticFilesHandler.getResultFile(cacheDir).exists().toString())
            // Preparation succeeds only when the job is not in ERROR and the result file exists;
            // IN_WORK with an existing file also passes.
            result =
                MSPPredictionStatisticFilesHandler.status != StatusType.ERROR && MSPPredictionStatisticFilesHandler.getResultFile(
                    cacheDir
                ).exists()
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to make file: ${e.message}")
            val logScalesDto =
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to make file: ${e.message}",
                )
            logScalesRepository.save(logScalesDto)
            // If handlerLoadFile is null the error code is not set, but result stays false either
            // way.
            handlerLoadFile?.run {
                errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            }
        } catch (e: Exception) {
            // Other failures are only logged, and result keeps its false default.
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
        }
        return result
    }
}
