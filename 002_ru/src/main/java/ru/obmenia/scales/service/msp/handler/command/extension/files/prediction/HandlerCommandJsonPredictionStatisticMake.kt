/*
 * Parses a JSON prediction statistic request from the command payload and passes its dates,
 * product code and request type to MSPPredictionStatisticHandler.requestData. The payload is read
 * from index 4: two little-endian bytes give the JSON length, and that many UTF-8 bytes follow.
 * Gson, set up with the Date adapters from PredictionStatisticRequest, turns the text into a
 * request object. The reply is always a single result code. A new request is refused while the
 * shared status is IN_WORK.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.prediction

import android.content.Context

import com.google.gson.GsonBuilder

import java.io.File
import java.io.IOException
import java.util.Date

import javax.inject.Inject

import kotlin.text.Charsets

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.service.dto.PredictionStatisticRequest
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionStatisticHandler
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

class HandlerCommandJsonPredictionStatisticMake @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionStatistic: IPredictionStatistic,
    private val context: Context,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.MAKE_JSON_PREDICTION_STATISTIC

    val cacheDir: File =
        File(context.externalCacheDir ?: context.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray? {
        try {
            // Only IN_WORK blocks a new request; ERROR, NOT_IN_WORK and any other status let it
            // through.
            if (MSPPredictionStatisticHandler.status == MSPPredictionStatisticHandler.StatusType.IN_WORK) {
                return byteArrayOf(ObmeniaScaleResults.PREVIOUS_REQUEST_NOT_FINISHED.code)
            }
            // Копия массива, не связанная с исходными данными
            val jsonString = DataBytesHolder(data.subArray(4).copyOf()).let {
                // For example, the bytes 0x0A 0x00 after the first four give a length of 10, so
                // the next ten bytes are decoded as the JSON text.
                val countBytesToRead = it.next(2).toShortFromLittleEndian()
                // toUShort keeps lengths above 32767 positive: a raw 0xFF 0xFF is -1 as a Short
                // but reads as 65535 here. Any exception thrown while reading falls to the catches
                // below.
                it.next(countBytesToRead.toUShort().toInt()).toString(Charsets.UTF_8)
            }
            println("Prediction Statistic JSON: $jsonString")

            // setVersion(0.9) makes Gson skip fields marked @Since with a higher version. The same
            // gson instance is also passed to requestData.
            val gson = GsonBuilder()
                .setVersion(0.9)
                .registerTypeAdapter(Date::class.java, PredictionStatisticRequest.dateSerializer)
                .registerTypeAdapter(Date::class.java, PredictionStatisticRequest.dateDeserializer)
                .create()

            // Malformed JSON throws and ends as ERROR_INVALID_PARAM in the generic catch. An empty
            // string makes fromJson return null, and reading productCode from that null also lands
            // there.
            val validRequest = gson.fromJson(jsonString, PredictionStatisticRequest::class.java)

            // productCode, startDate and endDate must all be present, otherwise the reply is
            // ERROR_INVALID_PARAM. requestType may be missing and then defaults to DAYS.
            return if (validRequest.productCode != null &&
                validRequest.startDate != null &&
                validRequest.endDate != null) {

                // The non-null assertions rely on the checks just above. The reply is NO_ERRORS as
                // soon as requestData returns, and no outcome of the request itself is carried in
                // it.
                MSPPredictionStatisticHandler.requestData(
                    validRequest.startDate!!,
                    validRequest.endDate!!,
                    validRequest.productCode!!,
                    predictionStatistic,
                    validRequest.requestType ?: MSPPredictionStatisticHandler.RequestType.DAYS,
                    gson,
                    context
                )

                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else {
                byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

        } catch (e: IOException) {
            // An IOException is reported as NO_SPACE_LEFT_ON_THE_DISK.
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")

            return byteArrayOf(
                ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            )
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to be
            // turned into the OutOfMemory code instead of escaping the handler.
            LoggerApp.log(e, TAG)

            return byteArrayOf(
                ObmeniaScaleResults.OutOfMemory.code
            )
        } catch (e: IllegalAccessException) {
            // IllegalAccessException is reported as ERROR_INVALID_PASSWORD.
            LoggerApp.log(e, TAG)

            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code
            )
        } catch (e: Exception) {
            // Any remaining Exception, including JSON parse failures, becomes ERROR_INVALID_PARAM.
            LoggerApp.log(e, TAG)

            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code
            )
        }
    }

    companion object {
        const val TAG = "HandlerCommandJsonPredictionStatisticMake"
    }
}
