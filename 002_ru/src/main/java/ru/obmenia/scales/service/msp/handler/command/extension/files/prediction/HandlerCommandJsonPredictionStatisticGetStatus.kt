/*
 * Answers a status query about the prediction statistic job with a short byte reply. The reply is
 * built from the shared state of MSPPredictionStatisticHandler: its status, its lastException and
 * whether the file at getFilePath(context) exists. The handler only reads that state and never
 * starts or changes the job. A normal reply is two bytes, a result code followed by status.byte.
 * Every caught exception instead yields a single result code with no status byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.prediction

import android.content.Context

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionStatisticHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandJsonPredictionStatisticGetStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_STATUS_JSON_PREDICTION_STATISTIC

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray? {
        try {
            // Status is read once into a local, so the branch choice and the status byte sent back
            // come from the same value.
            val status = MSPPredictionStatisticHandler.status

            return when (status) {
                MSPPredictionStatisticHandler.StatusType.ERROR -> {
                    // Only an OutOfMemoryError or IOException stored in lastException maps to
                    // OutOfMemory. Any other stored failure, null included, is reported as
                    // ERROR_INVALID_PARAM. Both replies still carry the ERROR status byte.
                    if (MSPPredictionStatisticHandler.lastException is OutOfMemoryError ||
                        MSPPredictionStatisticHandler.lastException is IOException) {
                        byteArrayOf(
                            ObmeniaScaleResults.OutOfMemory.code,
                            status.byte
                        )
                    } else {
                        byteArrayOf(
                            ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
                            status.byte
                        )
                    }

                }
                else -> {
                    // EMPTY_FILE is sent only when the job is NOT_IN_WORK and no file exists. For
                    // example, status IN_WORK with no file yet gives NO_ERRORS, and NOT_IN_WORK
                    // with the file present also gives NO_ERRORS.
                    if (MSPPredictionStatisticHandler.getFilePath(context).exists()  || status != MSPPredictionStatisticHandler.StatusType.NOT_IN_WORK)  {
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
            // Failures raised while reading the state get a one-byte reply without a status byte;
            // an IOException maps to NO_SPACE_LEFT_ON_THE_DISK.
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
            // Any other Exception becomes ERROR_INVALID_PARAM; an Error such as OutOfMemoryError
            // is not an Exception and is not caught here.
            LoggerApp.log(e, TAG)

            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code
            )
        }
    }

    companion object {
        const val TAG = "HandlerCommandJsonPredictionStatisticGetStatus"
    }
}
