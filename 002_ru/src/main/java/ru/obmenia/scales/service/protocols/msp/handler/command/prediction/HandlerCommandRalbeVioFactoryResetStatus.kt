/*
 * Answers GET_RETAIL_BOT_FACTORY_RESET_STATUS by reporting whether the camera behind
 * IPredictionServiceHolder is ready. handleData first rejects a missing or unready service, then
 * calls getDeviceStatus, which polls readiness for up to five seconds. It maps the DeviceStatus to
 * a NO_ERRORS code plus a status byte, or to an error byte with a message.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction

import javax.inject.Inject
import kotlinx.coroutines.delay
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandRalbeVioFactoryResetStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionServiceHolder: IPredictionServiceHolder
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        /**
         * Text sent after status byte 3 when the status is ERROR.
         */
        const val ERROR_MESSAGE = "A device error has occurred."
        const val TAG = "HandlerCommandRalbeVioFactoryResetStatus"

        /**
         * Статус устройства
         */
        enum class DeviceStatus {
            /**
             * Устройство готово к работе
             */
            READY,

            /**
             * Не удалось получить ответ от устройства
             */
            NO_RESPONSE,

            /**
             * Превышено время ожидания
             */
            TIMEOUT,

            /**
             * Произошла ошибка устройства
             */
            ERROR,
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_RETAIL_BOT_FACTORY_RESET_STATUS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // Both conditions give the same one-byte reply; the !! runs only when the service is set,
        // because || stops at the first true operand.
        if (predictionServiceHolder.service == null || !predictionServiceHolder.service!!.getDeviceReady()) {
            return byteArrayOf(ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY.code)
        }
        // Status bytes are 0 for ready, 1 for no response and 2 for timeout, each after the
        // NO_ERRORS code, giving a two-byte reply.
        return when (getDeviceStatus()) {
            DeviceStatus.READY -> {
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 0)
            }

            DeviceStatus.NO_RESPONSE -> {
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 1)
            }

            DeviceStatus.TIMEOUT -> {
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 2)
            }

            DeviceStatus.ERROR -> {
                val bytes = ERROR_MESSAGE.toByteArray(Charsets.UTF_8)
                // The error reply carries no NO_ERRORS code and no length: it is byte 3 followed
                // directly by the UTF-8 message.
                byteArrayOf(3) + bytes
            }
        }
    }

    /**
     * Получить статус камеры
     */
    suspend fun getDeviceStatus(): DeviceStatus {
        // Polls every 100 ms for at most 5000 ms of wall time, so a camera that stays unready
        // costs at most about 50 checks before TIMEOUT. delay suspends the coroutine instead of
        // blocking the thread, and ERROR comes only from a missing service.
        val timeout = 5000L
        val startTime = System.currentTimeMillis()
        if (predictionServiceHolder.service == null) {
            return DeviceStatus.ERROR
        }
        var isReady = false
        while ((System.currentTimeMillis() - startTime) < timeout) {
            if (predictionServiceHolder.service!!.getDeviceReady()) {
                isReady = true
                break
            }
            delay(100)
        }

        // A ready answer on any poll, the first included, ends the loop at once and yields READY.
        if (!isReady) {
            return DeviceStatus.TIMEOUT
        }
        return DeviceStatus.READY
    }
}
