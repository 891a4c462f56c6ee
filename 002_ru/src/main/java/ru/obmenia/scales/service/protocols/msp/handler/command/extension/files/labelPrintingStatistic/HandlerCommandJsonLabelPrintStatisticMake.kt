/*
 * Starts a label-print statistic export from a JSON filter, and replies with a single result byte.
 * It refuses to start while a previous export is IN_WORK. Otherwise it parses the JSON with a Gson
 * built for each call, which carries Date adapters and a custom request deserializer. The filter
 * values are then passed, together with that same Gson, to
 * MSPLabelPrintingStatisticHandler.requestData. Its progress and output are then read by the
 * GetStatus and Load commands. Each failure type maps to its own result code, and disk and memory
 * failures are also saved to the log repository.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic

import android.content.Context

import com.google.gson.GsonBuilder

import java.io.IOException
import java.util.Date

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import ru.obmenia.scales.service.dto.LabelPrintStatisticRequest
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPLabelPrintingStatisticHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.common.StatusType
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extractJsonStringFromBytes

class HandlerCommandJsonLabelPrintStatisticMake @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val labelPrintingStatistics: ILabelPrintingStatistics,
    private val context: Context,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager
) {
    companion object {
        const val TAG = "HandlerCommandJsonLabelPrintStatisticMake"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.MAKE_JSON_LABEL_PRINT_STATISTIC
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            val status = MSPLabelPrintingStatisticHandler.status

            // This guard stops a second export from overlapping a running one. A status of ERROR
            // or NOT_IN_WORK lets a new request start and replace the earlier outcome.
            if (status == StatusType.IN_WORK) {
                return byteArrayOf(ObmeniaScaleResults.PREVIOUS_REQUEST_NOT_FINISHED.code)
            }

            val json = extractJsonStringFromBytes(data)

            // With setVersion(1.5), Gson skips fields annotated with @Since greater than 1.5. The
            // same instance is later passed to requestData, so the Date adapters registered here
            // go with it.
            val gson = GsonBuilder()
                .setVersion(1.5)
                .registerTypeAdapter(
                    Date::class.java,
                    LabelPrintStatisticRequest.dateSerializer
                )
                .registerTypeAdapter(
                    Date::class.java,
                    LabelPrintStatisticRequest.dateDeserializer
                )
                .registerTypeAdapter(
                    LabelPrintStatisticRequest::class.java,
                    LabelPrintStatisticRequest.requestDeserializer
                )
                .create()

            // Gson's fromJson returns null for empty input. In that case a default
            // LabelPrintStatisticRequest is used, so the export runs with its default filter
            // values instead of failing.
            val labelPrintStatisticRequest = gson.fromJson(json, LabelPrintStatisticRequest::class.java) ?: LabelPrintStatisticRequest()

            val requestData = labelPrintStatisticRequest

            val startDate = requestData.startDate
            val endDate = requestData.endDate
            val productCode = requestData.productCode
            val onlyMarking = requestData.onlyMarking
            // A labelType of 0 means no type filter and gives null. Any other code, for example 1,
            // is resolved with LabelType.getByCode.
            val labelTypeCode = if (requestData.labelType.toInt() != 0) LabelType.getByCode(requestData.labelType) else null


            MSPLabelPrintingStatisticHandler.requestData(
                startDate,
                endDate,
                productCode,
                onlyMarking,
                labelTypeCode,
                labelPrintingStatistics,
                gson,
                context
            )
            // NO_ERRORS only means that requestData returned without throwing. The export's final
            // state is what getStatus reports afterwards.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            // A disk failure is logged with the OUT_OF_MEMORY log type, but the client receives
            // NO_SPACE_LEFT_ON_THE_DISK.
            LoggerApp.error(TAG, "error to make file: " + e.message)
            val log = LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error to make file: " + e.message)
            logScalesRepository.save(log)
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: OutOfMemoryError) {
            LoggerApp.log(e, TAG)
            val log = LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error: " + e.message)
            logScalesRepository.save(log)
            byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
        } catch (iae: IllegalAccessException) {
            LoggerApp.log(iae, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (ex: Exception) {
            // This also catches malformed JSON, because Gson's parse exceptions are runtime
            // exceptions. Such input is answered with ERROR_INVALID_PARAM.
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
