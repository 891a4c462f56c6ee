/*
 * Answers a status query for the prediction statistic files job, using the shared state of
 * MSPPredictionStatisticFilesHandler: its status, its lastException and whether
 * getResultFile(cacheDir) exists. Nothing is started or changed here. Most replies are two bytes,
 * a result code followed by status.byte. The ERROR case with an unrecognised lastException, and
 * every caught exception, reply with one byte only.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.prediction

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionStatisticFilesHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandPredictionFilesGetStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_STATUS_PREDICTION_STATISTIC_FILES

    /**
     * Falls back to the internal cacheDir when externalCacheDir is null, as happens when external
     * storage is unavailable. The load handler builds its path the same way, so both look for the
     * result file in the same folder.
     */
    val cacheDir: File =
        File(context.externalCacheDir ?: context.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray? {
        try {
            val status = MSPPredictionStatisticFilesHandler.status

            return when (status) {
                MSPPredictionStatisticFilesHandler.StatusType.ERROR -> {
                    // An OutOfMemoryError or IOException in lastException maps to OutOfMemory plus
                    // the status byte. Any other value, null included, sends ERROR_INVALID_PARAM
                    // alone, so that reply is one byte long.
                    if (MSPPredictionStatisticFilesHandler.lastException is OutOfMemoryError ||
                        MSPPredictionStatisticFilesHandler.lastException is IOException) {
                        byteArrayOf(
                            ObmeniaScaleResults.OutOfMemory.code,
                            status.byte
                        )
                    } else {
                        byteArrayOf(
                            ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
                        )
                    }

                }
                else -> {
                    // EMPTY_FILE comes only when the job is NOT_IN_WORK and no result file exists.
                    // IN_WORK without a file yet still gives NO_ERRORS, as does NOT_IN_WORK with
                    // the file present.
                    if (MSPPredictionStatisticFilesHandler.getResultFile(cacheDir).exists()  || status != MSPPredictionStatisticFilesHandler.StatusType.NOT_IN_WORK)  {
                        byteArrayOf(
                            ObmeniaScaleResults.NO_ERRORS.code,
                            status.byte
                        )
                    } else {
                        byteArrayOf(
                            ObmeniaScaleResults.EMPTY_FILE.code,
                            status.byte
                        )
                    }
                }
            }
        } catch (e: IOException) {
            // Failures while reading the state give a one-byte reply; an IOException maps to
            // NO_SPACE_LEFT_ON_THE_DISK.
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")

            return byteArrayOf(
                ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            )
        } catch (e: IllegalAccessException) {
            // IllegalAccessException is reported as ERROR_INVALID_PASSWORD.
            LoggerApp.log(e, TAG)

            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code
            )
        } catch (e: Exception) {
            // Any other Exception becomes ERROR_INVALID_PARAM; Errors are not caught here.
            LoggerApp.log(e, TAG)

            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code
            )
        }
    }

    companion object {
        const val TAG = "HandlerCommandPredictionFilesGetStatus"
    }
}
