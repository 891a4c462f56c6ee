/*
 * Answers a status query about the prediction statistic file job with a short byte reply built
 * from the shared state in MSPPredictionStatisticFilesHandler. handleData reads that handler's
 * status and, in the error case, its lastException, and checks whether the result file exists
 * under cacheDir. The first byte of the reply is a result code and, in most branches, the second
 * is the status byte itself. Exceptions are also turned into result codes, so the caller always
 * gets a byte array back rather than a thrown exception.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction

import ru.obmenia.scales.service.protocols.msp.common.StatusType
import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticFilesHandler
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandPredictionFilesGetStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
    private val logScalesRepository: ILogScalesRepository,
) :
    HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandPredictionFilesGetStatus"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_STATUS_PREDICTION_STATISTIC_FILES
    }

    /**
     * Uses the external cache when there is one and falls back to the internal cache when
     * externalCacheDir is null; the load handler builds the same path, so both resolve the same
     * result file.
     */
    val cacheDir = File(
        context.externalCacheDir ?: context.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            val status: StatusType =
                MSPPredictionStatisticFilesHandler.status

            // An out-of-memory or I/O failure is answered with OUT_OF_MEMORY plus the status byte;
            // any other stored exception, including a null one, gives a single INVALID_PARAM byte
            // with no status.
            if (status == StatusType.ERROR) {
                return if (MSPPredictionStatisticFilesHandler.lastException is OutOfMemoryError || MSPPredictionStatisticFilesHandler.lastException is IOException) {
                    byteArrayOf(
                        ObmeniaScaleResults.OUT_OF_MEMORY.code,
                        status.byte
                    )
                } else {
                    byteArrayOf(
                        ObmeniaScaleResults.ERROR_INVALID_PARAM.code
                    )
                }

            } else if (status == StatusType.IN_WORK) {
                // Busy is checked before the file, so a running job is reported as busy even if an
                // older result file exists.
                return byteArrayOf(
                    ObmeniaScaleResults.IS_BUSY.code,
                    status.byte
                )
            } else if (!MSPPredictionStatisticFilesHandler.getResultFile(cacheDir)
                    .exists() && status == StatusType.NOT_IN_WORK
            ) {
                // EMPTY_FILE needs both a missing result file and NOT_IN_WORK; any other status,
                // or an existing file, falls through to NO_ERRORS, so a missing file with a status
                // other than NOT_IN_WORK still answers NO_ERRORS.
                return byteArrayOf(
                    ObmeniaScaleResults.EMPTY_FILE.code,
                    status.byte
                )
            } else {
                return byteArrayOf(
                    ObmeniaScaleResults.NO_ERRORS.code,
                    status.byte
                )
            }
        } catch (e: IOException) {
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            val logScalesDto =
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to make file: ${e.message}",
                )
            // The failure is stored as an OUT_OF_MEMORY log entry before the reply is built.
            logScalesRepository.save(logScalesDto)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            // IllegalAccessException is mapped to an invalid-password reply; it is caught before
            // the general Exception clause, which would otherwise turn it into INVALID_PARAM.
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code
            )
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code
            )
        }
        // Reached only after an I/O failure has been logged
        return byteArrayOf(
            ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
        )
    }
}
