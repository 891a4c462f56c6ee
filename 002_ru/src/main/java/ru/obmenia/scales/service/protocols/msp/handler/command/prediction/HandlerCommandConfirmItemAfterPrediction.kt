/*
 * Confirms which product the recognition service saw, identified by its numeric code. It returns
 * RECOGNITION_SERVICE_IS_OFF when no service is held, rejects a zero code, looks the code up in
 * the product repository and passes the product to MSPPredictionDataHandler.confirmItem. A failed
 * confirmation is told apart by whether recognition has started, and exceptions are turned into
 * result codes instead of being thrown.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionDataHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian

class HandlerCommandConfirmItemAfterPrediction @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val productRepository: IProductRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandConfirmItemAfterPrediction"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.CONFIRM_ITEM_AFTER_PREDICTION

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Checked before any bytes are parsed, so while the service is off even a malformed body
        // gets this code.
        if (predictionServiceHolder.service == null) {
            return byteArrayOf(ObmeniaScaleResults.RECOGNITION_SERVICE_IS_OFF.code)
        }
        try {
            // The item code is read little-endian from offset 4, so bytes 39 30 00 give 12345.
            val itemCode = data.subArray(4, 7).toUIntFromLittleEndian().toInt()
            if (itemCode == 0) {
                return byteArrayOf(
                    ObmeniaScaleResults.ERROR_INVALID_PARAM.code
                )
            }
            // Unknown products are confirmed with a placeholder carrying only the code
            val itemDto = productRepository.getByCode(itemCode)
                ?: ProductDto(code = itemCode)
            val isSuccessful = MSPPredictionDataHandler.confirmItem(
                predictionServiceHolder,
                itemDto
            )
            return if (isSuccessful) {
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else if (!MSPPredictionDataHandler.isStarted()) {
                byteArrayOf(ObmeniaScaleResults.RECOGNITION_NOT_STARTED.code)
            } else {
                byteArrayOf(ObmeniaScaleResults.RECOGNITION_NOT_ENDED.code)
            }
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            // Any other failure during parsing, lookup or confirmation is reported as an invalid
            // parameter.
            LoggerApp.log(e, TAG)
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code
            )
        }
    }
}
