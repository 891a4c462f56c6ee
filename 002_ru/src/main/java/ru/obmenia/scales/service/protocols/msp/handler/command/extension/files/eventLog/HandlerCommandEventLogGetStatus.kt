/*
 * Answers a query about the event log file that MSPEventLogHandler builds, by reading the
 * handler's shared status. The reply is two bytes: a result code followed by the status byte. An
 * ERROR status is split by the handler's last exception, and otherwise the result depends on
 * whether the file exists. Failures thrown while answering produce a single-byte reply with no
 * status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.eventLog

import android.content.Context
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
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

class HandlerCommandEventLogGetStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandEventLogGetStatus"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_EVENT_LOG_FILE_STATUS

    override suspend fun handleData(data: UByteArray, maxDataLengthForEncrypt: Int, host: IpHost): ByteArray = try {
        // The status is read once into a local, so the branch taken and the status byte sent back
        // always agree, even if the shared value changes during the call.
        val status = MSPEventLogHandler.status

        if (status === StatusType.ERROR) {
            // OutOfMemoryError and IOException from the last run are both reported as
            // OUT_OF_MEMORY. For example, a failed disk write gives the reply [OUT_OF_MEMORY,
            // ERROR byte]. Any other stored exception gives ERROR_INVALID_PARAM.
            if (MSPEventLogHandler.lastException is OutOfMemoryError || MSPEventLogHandler.lastException is IOException) {
                byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code, status.byte)
            } else {
                byteArrayOf(
                    ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
                    status.byte
                )
            }
        } else {
            val file = MSPEventLogHandler.getFilePath(context)

            // Only a missing file together with NOT_IN_WORK counts as empty. While the status is
            // IN_WORK, a file that does not exist yet still gets NO_ERRORS with the IN_WORK byte.
            if (!file.exists() && status === StatusType.NOT_IN_WORK)
                byteArrayOf(ObmeniaScaleResults.EMPTY_FILE.code, status.byte)
            else byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, status.byte)
        }
    } catch (e: IOException) {
        // An IOException raised while answering is written to the app log and also saved to the
        // scales log repository under the OUT_OF_MEMORY type. The client gets one byte,
        // NO_SPACE_LEFT_ON_THE_DISK.
        val message = "error to make file: " + e.message
        LoggerApp.error(TAG, message)
        logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG $message"))
        byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
    } catch (e: IllegalAccessException) {
        LoggerApp.log(e, TAG)
        // An IllegalAccessException is reported as an invalid password, in a one-byte reply.
        byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
    } catch (e: Exception) {
        LoggerApp.log(e, TAG)
        // Any other exception becomes a one-byte ERROR_INVALID_PARAM reply.
        byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }
}
