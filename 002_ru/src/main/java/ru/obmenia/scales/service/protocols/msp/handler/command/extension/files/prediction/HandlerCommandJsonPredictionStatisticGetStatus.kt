/*
 * Answers the status query for prediction statistic generation by reading the shared status and
 * last exception held on MSPPredictionStatisticHandler and checking whether its output file
 * exists. A normal reply is two bytes: a result code followed by the status byte. Replies built in
 * the catch blocks carry only the result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction

import ru.obmenia.scales.service.protocols.msp.common.StatusType
import android.content.Context

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandJsonPredictionStatisticGetStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
    private val logScalesRepository: ILogScalesRepository,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.GET_STATUS_JSON_PREDICTION_STATISTIC

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            // The status is read once, so every branch and the reply byte use the same value even
            // if the shared status changes meanwhile.
            val status = MSPPredictionStatisticHandler.status
            when {
                status == StatusType.ERROR -> {
                    // An error is split by the stored exception. OutOfMemoryError or IOException
                    // yield OUT_OF_MEMORY, and any other yields ERROR_INVALID_PARAM. For example,
                    // an IOException gives [OUT_OF_MEMORY.code, status.byte].
                    return if (MSPPredictionStatisticHandler.lastException is OutOfMemoryError ||
                        MSPPredictionStatisticHandler.lastException is IOException
                    )
                        byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code, status.byte)
                    else
                        byteArrayOf(
                            ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
                            status.byte
                        )
                }

                // This is checked after ERROR, so an error never reports EMPTY_FILE. A missing
                // file counts as empty only while the status is NOT_IN_WORK, so a missing file
                // with any other status still answers NO_ERRORS.
                !MSPPredictionStatisticHandler.getFilePath(context)
                    .exists() && status == StatusType.NOT_IN_WORK -> {
                    byteArrayOf(ObmeniaScaleResults.EMPTY_FILE.code, status.byte)
                }

                else ->
                    byteArrayOf(
                        ObmeniaScaleResults.NO_ERRORS.code,
                        status.byte
                    )
            }
        } catch (e: IOException) {
            // Disk write failures are logged and recorded in the log repository before the reply
            // of the single NO_SPACE_LEFT_ON_THE_DISK byte.
            LoggerApp.error(
                "HandlerMakeJsonProducts",
                "error to make file: ${e.message}",
            )
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "HandlerCommandJsonPredictionStatisticGetStatus " +
                            "error to make file: ${e.message}"
                )
            )
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, "HandlerCommandJsonPredictionStatisticGetStatus")
            // IllegalAccessException maps to the invalid-password code, and every other exception
            // falls through to ERROR_INVALID_PARAM below.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, "HandlerCommandJsonPredictionStatisticGetStatus")
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerCommandJsonPredictionStatisticGetStatus"
    }
}
