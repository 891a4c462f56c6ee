/*
 * Starts making the event log file. It parses a JSON filter (event types and a date range) from
 * the request and passes it to MSPEventLogHandler.requestData, together with the Gson instance,
 * the context and the log repository. A new request is refused while the handler's status is
 * IN_WORK. The reply is always one result byte. Afterwards, the file's state is read through the
 * GET_EVENT_LOG_FILE_STATUS handler and its contents through the LOAD_EVENT_LOG_FILE handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.eventLog

import android.content.Context
import com.google.gson.GsonBuilder
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.EventLogRequest
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPEventLogHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.common.StatusType
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extractJsonStringFromBytes

/**
 * Команда создания файла журнала событий
 */
class HandlerCommandEventLogMake @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandEventLogMake"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.MAKE_EVENT_LOG_FILE

    override suspend fun handleData(data: UByteArray, maxDataLengthForEncrypt: Int, host: IpHost): ByteArray =
        try {
            // Only IN_WORK blocks a new request. NOT_IN_WORK and ERROR both let it proceed, so a
            // run that failed can be requested again.
            when (MSPEventLogHandler.status) {
                StatusType.IN_WORK ->
                    byteArrayOf(ObmeniaScaleResults.PREVIOUS_REQUEST_NOT_FINISHED.code)
                else -> {
                    val json = extractJsonStringFromBytes(data)
                    // A fresh Gson is built on every call, with Date adapters in both directions
                    // and a custom EventLogRequest deserializer. The same instance is passed to
                    // requestData, so the handler uses the same adapters.
                    val gson = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, EventLogRequest.dateSerializer)
                        .registerTypeAdapter(Date::class.java, EventLogRequest.dateDeserializer)
                        .registerTypeAdapter(EventLogRequest::class.java, EventLogRequest.requestDeserializer)
                        .create()
                    // Gson returns null for empty JSON input. The fallback to a default
                    // EventLogRequest lets a request without a body proceed with the default
                    // filter values.
                    val request = gson.fromJson(json, EventLogRequest::class.java) ?: EventLogRequest()

                    MSPEventLogHandler.requestData(
                        request.eventTypes,
                        request.startDate,
                        request.endDate,
                        gson,
                        context,
                        logScalesRepository
                    )

                    // NO_ERRORS is sent once requestData has returned, without waiting for the
                    // status to change.
                    byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                }
            }
        } catch (e: IOException) {
            // An IOException is saved to the log repository under the OUT_OF_MEMORY type, but the
            // client is told NO_SPACE_LEFT_ON_THE_DISK.
            val message = "error to make file: " + e.message
            LoggerApp.error(TAG, message)
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG $message"))
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Without
            // it, the error would pass the final catch and leave the handler.
            LoggerApp.log(e, TAG)
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error: ${e.message}"))
            byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            // An IllegalAccessException is mapped to the invalid-password result.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            // Anything else, including Gson's JsonSyntaxException for malformed JSON, is answered
            // as ERROR_INVALID_PARAM.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
}
