/*
 * Answers the GET_PREDICTION_STATUS command from the state held in the shared
 * MSPPredictionDataHandler object. The handler checks that recognition has started, reads the
 * current result, and rejects a failed or idle run that holds no result. Otherwise it sends the
 * result as JSON. Every reply starts with a result code byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import javax.inject.Inject
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionDataHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetPredictionStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetPredictionStatus"
    }

    val gson: Gson = GsonBuilder().setVersion(1.4)
        .registerTypeAdapter(Date::class.java, ProductsData.dateSerializer)
        .registerTypeAdapter(Date::class.java, ProductsData.dateDeserializer)
        .registerTypeAdapter(ProductDto::class.java, ProductDto.ProductDtoTypeAdapter())
        .registerTypeAdapter(SupportedBarcodeType::class.java, ProductsData.supportedBarcodeFormatSerializer)
        .registerTypeAdapter(SupportedBarcodeType::class.java, ProductsData.supportedBarcodeFormatDeserializer)
        .create()

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_PREDICTION_STATUS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // Если не включена
            if (!MSPPredictionDataHandler.isStarted())
                return byteArrayOf(ObmeniaScaleResults.RECOGNITION_NOT_STARTED.code)

            // The result is read before the state check, so a null result can still go out
            // whenever the state is neither ERROR nor NO_ACTION or a result is held; it is then
            // flagged as canceled instead of failing.
            val result = MSPPredictionDataHandler.getResult()

            // Если ошибка или нет действий
            if (
            // ошибка или нет действий
                (MSPPredictionDataHandler.state == MSPPredictionDataHandler.StateHolder.State.ERROR
                        || MSPPredictionDataHandler.state == MSPPredictionDataHandler.StateHolder.State.NO_ACTION)
                // и результат не получен
                && !MSPPredictionDataHandler.StateHolder.hasResult()
            ) {
                LoggerApp.warn(TAG, "The recognition result could not be obtained")
                // если даже нет действий и нет результатов - не распознано вообще
                return byteArrayOf(ObmeniaScaleResults.RECOGNITION_NOT_ENDED.code)
            }

            // отпечатка в лог
            LoggerApp.debug(TAG, result?.items?.joinToString { "${it.product?.toString()}; " } ?: "")

            // Gson turns a null result into the text null, so a canceled reply is NO_ERRORS, 1, a
            // length of 4, then those four bytes.
            val jsonStr = gson.toJson(result)
            val jsonStrBytes = jsonStr.toByteArray(Charsets.UTF_8)

            // признак не распознаного
            var isCanceled: Byte = 0
            if(result == null){
                isCanceled = 1
            }

            // Layout: code byte, canceled flag, two-byte length from toByteArrayLittleEndian, JSON
            // bytes; toShort keeps only the low 16 bits of lengths above 65535.
            val responseBody = byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, isCanceled) +
                    jsonStrBytes.size.toShort().toByteArrayLittleEndian() + jsonStrBytes

            return responseBody
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
