/*
 * Sends the prediction statistics result file through BaseHandlerCommandLoadFile by filling in its
 * hooks. The path always points at getResultFile(cacheDir), whatever the request holds, and the
 * payload handed to the base starts at index 4. filePreparing allows the send only if the job
 * status is not ERROR and the result file exists. postProcessing first deletes the files
 * MSPPredictionStatisticFilesHandler has marked and then returns the base class result.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.prediction

import android.content.Context
import android.util.Log

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionStatisticFilesHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandPredictionFilesLoad @Inject constructor(
    settingsManager: ISettingsManager,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl,
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.LOAD_PREDICTION_STATISTIC_FILES

    /**
     * Built the same way as in the status handler, so getResultFile resolves to the same file both
     * handlers check.
     */
    val cacheDir: File =
        File(context.externalCacheDir ?: context.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override fun getAbsoluteFilePath(data: UByteArray): String {
        return MSPPredictionStatisticFilesHandler.getResultFile(cacheDir).absolutePath
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        return data.subArray(4)
    }

    override fun postProcessing(): Boolean {
        // Deletion runs before super.postProcessing and does not change the returned value. An
        // exception thrown here would skip the base step.
        MSPPredictionStatisticFilesHandler.deleteMarkedFiles()
        return super.postProcessing()
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        Log.e("TEST", "filePreparing ${path}")
        return try {
            Log.e("TEST", MSPPredictionStatisticFilesHandler.status.name)
            Log.e("TEST", MSPPredictionStatisticFilesHandler.getResultFile(cacheDir).exists().toString())

            // Both conditions must hold. Status IN_WORK with the result file present returns true,
            // while ERROR returns false even when the file exists.
            MSPPredictionStatisticFilesHandler.status != MSPPredictionStatisticFilesHandler.StatusType.ERROR &&
                MSPPredictionStatisticFilesHandler.getResultFile(cacheDir).exists()
        } catch (ex: IOException) {
            LoggerApp.error(TAG, "error to make file: ${ex.message}")
            // With a null handlerLoadFile, no code is recorded, and false is returned either way.
            // Other exceptions return false without setting any code.
            this@HandlerCommandPredictionFilesLoad.handlerLoadFile?.setErrorCode(
                code = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            )
            false
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${ex.message}")
            false
        }
    }
}
