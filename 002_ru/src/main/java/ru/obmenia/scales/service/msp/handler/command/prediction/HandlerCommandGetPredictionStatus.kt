/*
 * Answers a request for the current recognition result. When MSPPredictionDataHandler reports a
 * started recognition, its result is serialized to JSON with a Gson set up for product, date and
 * barcode types, then sent behind a short header. Otherwise, or on failure, the reply is a single
 * result byte. The handler keeps no state of its own and reads everything from the shared
 * MSPPredictionDataHandler.
 */
package ru.obmenia.scales.service.msp.handler.command.prediction

import com.google.gson.GsonBuilder

import java.util.Date

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionDataHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

/**
 * Класс обработки команды получения результата текущего распознавания
 *
 */
class HandlerCommandGetPredictionStatus @Inject constructor(
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_PREDICTION_STATUS
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            // When no recognition has been started, no result is read and only
            // RECOGNITION_NOT_STARTED is sent.
            if (MSPPredictionDataHandler.isStarted) {
                val result = MSPPredictionDataHandler.getResult()
                // A new Gson is built on every call. setVersion(.9) makes Gson skip fields marked
                // @Since with a higher version. The serializer and deserializer for Date and for
                // SupportedBarcodeType are registered as separate adapters for the same type.
                val gson = GsonBuilder()
                        .setVersion(.9)
                        .registerTypeAdapter(Date::class.java, ProductsData.dateSerializer)
                        .registerTypeAdapter(Date::class.java, ProductsData.dateDeserializer)
                        .registerTypeAdapter(ProductDto::class.java, ProductDto.ProductDtoTypeAdapter())
                        .registerTypeAdapter(SupportedBarcodeType::class.java, ProductsData.supportedBarcodeFormatSerializer)
                        .registerTypeAdapter(SupportedBarcodeType::class.java, ProductsData.supportedBarcodeFormatDeserializer)
                        .create()
                // This string is only used for the log line: it lists each recognized product, or
                // is empty when there is no result.
                val predictionResultString = result?.items?.joinToString { "${it.product}; " } ?: ""
                LoggerApp.debug(TAG, predictionResultString)
                // A null result serializes to the text null, so the JSON part is never empty.
                // toByteArray encodes it as UTF-8.
                val resultJson = gson.toJson(result).toByteArray()

                // The reply is the result byte, then a flag that is 1 when there is no result,
                // then the JSON length as a little-endian short, then the JSON. For a null result
                // the reply is NO_ERRORS, 1, 4, 0, followed by the four bytes of null. toShort
                // keeps only the low 16 bits of the length.
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code,
                        if (result == null) 1 else 0,
                        *resultJson.size.toShort().toByteArrayLittleEndian(),
                        *resultJson)
            } else {
                byteArrayOf(ObmeniaScaleResults.RECOGNITION_NOT_STARTED.code)
            }
        } catch (e: IllegalAccessException) {
            // IllegalAccessException becomes a password error. Any other exception, including one
            // thrown during serialization, becomes ERROR_INVALID_PARAM.
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerCommandGetPredictionStatus"
    }
}
