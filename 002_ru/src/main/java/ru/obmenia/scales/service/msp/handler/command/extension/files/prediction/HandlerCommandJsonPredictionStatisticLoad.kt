/*
 * Supplies the prediction statistic file to the file-sending logic of BaseHandlerCommandLoadFile
 * by overriding its hooks. The path is always getFilePath(context), whatever the request bytes
 * hold, and the payload handed on starts at index 4. filePreparing lets the send go ahead only
 * when the job status is not ERROR and that file exists.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.prediction

import android.content.Context
import android.util.Log

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionStatisticHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandJsonPredictionStatisticLoad @Inject constructor(
    settingsManager: ISettingsManager,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl,
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.LOAD_JSON_PREDICTION_STATISTIC

    override fun getAbsoluteFilePath(data: UByteArray): String {
        return MSPPredictionStatisticHandler.getFilePath(context).absolutePath
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // The bytes before index 4 are not passed on, so the base class sees only what follows
        // them.
        return data.subArray(4)
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        Log.e("TEST", "filePreparing ${path}")
        return try {
            // Both conditions must hold. Status IN_WORK with the file present returns true, but
            // status ERROR returns false even when the file exists, and a missing file returns
            // false in any status.
            MSPPredictionStatisticHandler.status != MSPPredictionStatisticHandler.StatusType.ERROR &&
            MSPPredictionStatisticHandler.getFilePath(context).exists()
        } catch (ex: IOException) {
            LoggerApp.error(TAG, "error to make file: ${ex.message}")
            // If handlerLoadFile is null, the disk error code is not recorded, but false is still
            // returned. Other exceptions return false without setting any code.
            this@HandlerCommandJsonPredictionStatisticLoad.handlerLoadFile?.setErrorCode(
                code = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            )
            false
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${ex.message}")
            false
        }
    }
}
