/*
 * Handles the command that starts product recognition. It reads four one-byte parameters from the
 * request and starts MSPPredictionDataHandler.beginPrediction on the injected scope with
 * Dispatchers.IO. It then opens ProgressBarActivity, driven by PredictionProgressBarViewModel, in
 * a new task. The reply is a single status byte, returned once the activity start call returns, so
 * it reports only that the parameters were read and the screen was launched, not the outcome of
 * the prediction.
 */
package ru.obmenia.scales.service.msp.handler.command.prediction

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.ui.PredictionProgressBarViewModel
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionDataHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Обработчик команды запуска распознавания товара: запускает предсказание и открывает экран прогресса
 */
class HandlerCommandStartPrediction @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,

    private val appContext: Context,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val weight: IScalesHolder,
    private val scope: CoroutineScope
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandStartPrediction"
    }

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.START_PREDICTION
    }

    /**
     * Bytes 4 to 7 of data hold, in order, the maximum number of predictions, the confirm item
     * type code, the confirm timeout and the waiting timeout; each is an unsigned byte, so every
     * value falls in 0..255. A request shorter than eight bytes fails on indexing and is answered
     * with ERROR_INVALID_PARAM by the last catch.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // With no service present the command is refused before any request byte is read or any
        // screen is opened.
        if (predictionServiceHolder.service == null) {
            return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
        }

        try {
            // максимальное количество возвращаемых предсказаний
            val maxItems = data[4].toInt()
            val confirmItemType = MSPPredictionDataHandler.ConfirmItemType.getByCode(
                data[5].toInt()
            )

            // таймаут для подтверждения чека и возврата результата
            val confirmTimeout = data[6].toInt()

            // задержка перед формированием чеков при повторном прогоне
            val waitingTimeout = data[7].toInt()

            // The launch does not suspend handleData, so anything thrown inside beginPrediction
            // happens in the coroutine and is not seen by the catch blocks below. A maxItems of 0
            // is replaced with 5, so a request byte of 0 gives five predictions and a byte of 3
            // gives three.
            scope.launch(Dispatchers.IO) {
                MSPPredictionDataHandler.beginPrediction(
                    predictionServiceHolder,
                    weight,
                    if (maxItems > 0) maxItems else 5,
                    confirmItemType,
                    confirmTimeout,
                    waitingTimeout
                )
            }

            // формируем bundle для активити таймера
            val bundle = Bundle()
            bundle.putBoolean("isSelfClosing", true)
            bundle.putBoolean("endIsEnable", false)
            // When getRule returns null, the rule code is sent as 0.
            bundle.putInt("rule_code", getRule()?.code ?: 0)
            bundle.putBoolean("needRestart", false)
            bundle.putString("commandName", getCommandCode().name)

            val applicationContext = appContext.applicationContext
            val packageName = applicationContext.packageName

            val intent = Intent()
            // The new-task flag lets the start succeed when appContext is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // unflattenFromString parses the "package/class" form, which names ProgressBarActivity
            // inside this application's own package.
            intent.component =
                ComponentName.unflattenFromString("$packageName/${ProgressBarActivity::class.java.name}")
            // The view model is passed as a Class object under viewModelType, separate from the
            // bundle extras that are added next.
            intent.putExtra("viewModelType", PredictionProgressBarViewModel::class.java)
            intent.putExtras(bundle)
            appContext.startActivity(intent)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: IllegalStateException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
