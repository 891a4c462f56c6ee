/*
 * Handles the command that confirms a product after recognition. It reads a product code from the
 * request and looks the product up in the repository. It then passes the product to
 * MSPPredictionDataHandler.confirmItem, which acts on the shared recognition state. Every outcome,
 * success or failure, is answered with a single result byte.
 */
package ru.obmenia.scales.service.msp.handler.command.prediction

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionDataHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

/**
 * Класс обработки команды подтверждения товара после распознавания
 *
 */
class HandlerCommandConfirmItemAfterPrediction @Inject constructor(
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl,
        private val predictionServiceHolder: IPredictionServiceHolder,
        private val productRepository: IProductRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.CONFIRM_ITEM_AFTER_PREDICTION
    }

    /**
     * The checks run in a fixed order: the service is present, the code is nonzero, the product is
     * found, then the product is confirmed. The first step that fails decides the reply byte.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        if (predictionServiceHolder.service == null) {
            return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
        }

        return try {
            // The product code is read from the request bytes starting at offset 4, low byte
            // first. A code that starts 0x39 0x30 and is followed by zero bytes reads as 12345.
            val int = data.subArray(4, 7).toIntFromLittleEndian()
            // A zero code is refused before any repository lookup is made.
            if (int == 0) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            val product = productRepository.getByCode(int) ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            val scaleResult = MSPPredictionDataHandler.confirmItem(predictionServiceHolder, product)
            // A false confirmation is split by isStarted. If no recognition has been started, the
            // reply is RECOGNITION_NOT_STARTED; otherwise it is RECOGNITION_NOT_ENDED.
            when {
                scaleResult -> byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                !MSPPredictionDataHandler.isStarted -> byteArrayOf(ObmeniaScaleResults.RECOGNITION_NOT_STARTED.code)
                else -> byteArrayOf(ObmeniaScaleResults.RECOGNITION_NOT_ENDED.code)
            }
        } catch (e: IllegalAccessException) {
            // IllegalAccessException is reported as a password error. Any other exception is
            // reported as an invalid parameter.
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerCommandConfirmItemAfterPrediction"
    }
}
