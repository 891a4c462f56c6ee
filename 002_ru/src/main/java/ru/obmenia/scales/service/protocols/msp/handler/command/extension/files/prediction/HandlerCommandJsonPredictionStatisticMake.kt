/*
 * Starts prediction statistic generation from a JSON request carried in the command payload.
 * handleData refuses to start while the shared MSPPredictionStatisticHandler status is IN_WORK.
 * Otherwise it decodes a length-prefixed JSON string, parses it with Gson into
 * PredictionStatisticRequest, checks the required fields and hands them to
 * MSPPredictionStatisticHandler.requestData. Every outcome, including thrown errors, is turned
 * into a one-byte result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction

import ru.obmenia.scales.service.protocols.msp.common.StatusType
import android.content.Context

import com.google.gson.GsonBuilder

import java.io.File
import java.io.IOException
import java.util.Date

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.PredictionStatisticRequest
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticHandler
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandJsonPredictionStatisticMake @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionStatistic: IPredictionStatistic,
    private val context: Context,
    private val logScalesRepository: ILogScalesRepository,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.MAKE_JSON_PREDICTION_STATISTIC

    /**
     * externalCacheDir is null when external storage is not available, so the app's internal cache
     * directory is used instead.
     */
    val cacheDir = File(
        context.externalCacheDir ?: context.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        try {

            // Only one request may run at a time, so a second make while IN_WORK is rejected
            // without the payload being read.
            if (MSPPredictionStatisticHandler.status == StatusType.IN_WORK) {
                return byteArrayOf(ObmeniaScaleResults.PREVIOUS_REQUEST_NOT_FINISHED.code)
            }

            // After the four skipped bytes, the payload holds a 2-byte little-endian length and
            // then that many bytes of JSON. For example, the bytes 0x1A 0x00 give 26, so the next
            // 26 bytes are decoded as the string.
            val dataBytesHolder = DataBytesHolder(data.subArray(4).toByteArray())
            val singleIntField: Int =
                dataBytesHolder.next(Short.SIZE_BYTES).toUShortFromLittleEndian().toInt()
            // The bytes are decoded with the platform default charset, because String(ByteArray)
            // takes no explicit one.
            val json = String(
                dataBytesHolder.next(
                    singleIntField
                )
            )

            println("Prediction Statistic JSON: $json")

            // This same Gson instance, with its Date adapters and version setting, is passed on to
            // requestData.
            val gson = GsonBuilder().setVersion(1.4)
                .registerTypeAdapter(Date::class.java, PredictionStatisticRequest.dateSerializer)
                .registerTypeAdapter(Date::class.java, PredictionStatisticRequest.dateDeserializer)
                .create()

            val parameters = gson.fromJson(json, PredictionStatisticRequest::class.java)

            // productCode, startDate and endDate are required, while requestType is optional and
            // defaults to DAYS below.
            if (parameters.productCode == null ||
                parameters.startDate == null ||
                parameters.endDate == null
            ) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            MSPPredictionStatisticHandler.requestData(
                startDate = parameters.startDate,
                endDate = parameters.endDate,
                productCode = parameters.productCode,
                predictionStatistic = predictionStatistic,
                requestType = parameters.requestType
                    ?: MSPPredictionStatisticHandler.RequestType.DAYS,
                gson = gson,
                context = context,
            )

            // NO_ERRORS only means that requestData returned without throwing.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

        } catch (e: IOException) {
            LoggerApp.error(
                "HandlerMakeJsonProducts",
                "error to make file: ${e.message}",
            )
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG error to make file: ${e.message}"
                )
            )
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: OutOfMemoryError) {
            LoggerApp.log(e, TAG)
            logScalesRepository.save(
                LogScalesDto(type = LogScalesType.OUT_OF_MEMORY, description = "$TAG error: ${e.message}")
            )
            return byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            // Anything else, such as malformed JSON rejected by Gson, is reported as
            // ERROR_INVALID_PARAM.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerCommandJsonPredictionStatisticMake"
    }
}
