/*
 * Handles the RETAIL_BOT_FACTORY_RESET command by asking the camera service held by
 * IPredictionServiceHolder to return to factory settings. It sends the reset only after checking
 * that a service exists and reports ready, and every reply is one result code byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction

import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Обработчик команды для возврата камеры в заводское состояние
 */
class HandlerCommandRalbeVioFactoryReset @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionServiceHolder: IPredictionServiceHolder
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandRalbeVioFactoryReset"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.RETAIL_BOT_FACTORY_RESET

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // Without a service nothing can be called, so the reply is RECOGNITION_SERVICE_IS_OFF
        // rather than a camera error.
        if (predictionServiceHolder.service == null) {
            LoggerApp.warn(TAG, "RalbeVioCamera is not initialized")
            return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
        }

        // A camera that is present but not ready is never sent the reset request.
        if (!predictionServiceHolder.service!!.getDeviceReady()) {
            return byteArrayOf(ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY.code)
        }

        // отправка команды на сброс камеры к заводским настройкам
        val result = predictionServiceHolder.service!!.resetDevice()

        if (result) {
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        }

        // A false result from resetDevice is reported as ERROR_INVALID_PARAM, the same generic
        // failure code the prediction status handler uses.
        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }
}
