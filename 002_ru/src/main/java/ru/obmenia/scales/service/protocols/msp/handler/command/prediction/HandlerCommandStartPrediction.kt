/*
 * Answers a START_PREDICTION request with a one-byte result code. When the prediction service
 * holder has no service, it replies RECOGNITION_SERVICE_IS_OFF at once. Otherwise it reads four
 * parameter bytes, broadcasts FINISH_PROGRESS_BAR_ACTIVITY, pauses briefly if
 * MSPPredictionDataHandler reports a recognition already started, and then passes the parameters
 * to MSPPredictionDataHandler.beginPrediction. Exceptions raised along that path are logged under
 * TAG and mapped to result codes by exception type.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction

import android.content.Context
import android.content.Intent

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionDataHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandStartPrediction @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val appContext: Context,
    private val predictionServiceHolder: IPredictionServiceHolder,
) :
    HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.START_PREDICTION
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {

        // This is checked before any byte is parsed, so a missing service is reported even when
        // the packet is malformed.
        if (predictionServiceHolder.service == null) {
            return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
        }

        try {
            // Request layout: data[4] prediction count, data[5] confirm type code, data[6] confirm
            // timeout, data[7] waiting timeout, each read as 0..255. A packet too short for these
            // throws, and the generic catch turns that into ERROR_INVALID_PARAM.
            val predictionCount: Int = data[4].toInt() and 0xFF
            val confirmItemType: MSPPredictionDataHandler.ConfirmItemType =
                MSPPredictionDataHandler.ConfirmItemType.getByCode(
                    data[5].toInt() and 0xFF
                )

            val confirmTimeout: Int = data[6].toInt() and 0xFF

            val waitingTimeout: Int = data[7].toInt() and 0xFF

            //отправляем Activity с экраном выбора сигнал завершиться
            val finishIntent = Intent("FINISH_PROGRESS_BAR_ACTIVITY")
            // The broadcast goes out before beginPrediction runs, so it has already been sent even
            // when beginPrediction then throws and an error code is returned.
            appContext.sendBroadcast(finishIntent)

            //ждём не дольше 1 секунды
            withTimeoutOrNull(1_000L) {
                // если прямо сейчас идет распознавание
                if (MSPPredictionDataHandler.isStarted()) {
                    // даем AI Activity закончить свои дела (должна завершиться по broadcast)
                    delay(50)
                }
            }

            //передаем параметры
            MSPPredictionDataHandler.beginPrediction(
                appContext,
                predictionCount,
                confirmItemType,
                confirmTimeout,
                waitingTimeout
            )
            // The pause before this line is one 50 ms delay, taken only if isStarted() is true.
            // withTimeoutOrNull caps that block at 1 s, and its result is ignored. NO_ERRORS is
            // returned only when beginPrediction completes without throwing.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

        } catch (e: IllegalAccessException) {
            // IllegalAccessException and IllegalStateException both extend Exception, so these two
            // clauses must stay ahead of the generic one to keep their own result codes.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: IllegalStateException) {
            // Any IllegalStateException thrown inside the try block yields the same code as the
            // null-service check above.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerCommandStartPrediction"
    }

}
