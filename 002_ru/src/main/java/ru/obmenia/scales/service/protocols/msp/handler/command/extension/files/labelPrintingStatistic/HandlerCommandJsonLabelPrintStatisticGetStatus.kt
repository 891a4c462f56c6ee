/*
 * Reports how far the label-print statistic export has got, as a reply of a result code followed
 * by the status byte. The status and the last stored exception are read from
 * MSPLabelPrintingStatisticHandler, and the result is also chosen by whether the export file
 * exists. The Make command starts an export, this command is polled for its progress, and the Load
 * command sends the written file. Failures thrown while reading the status or checking the file
 * give a one-byte reply with no status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic

import android.content.Context

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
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

class HandlerCommandJsonLabelPrintStatisticGetStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager
) {

    companion object {
        const val TAG = "HandlerCommandJsonLabelPrintStatisticGetStatus"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_STATUS_JSON_LABEL_PRINT_STATISTIC
    }

    /**
     * The reply is built only from the handler's status and the file on disk, so the request bytes
     * do not change the answer.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            val statusType = MSPLabelPrintingStatisticHandler.status

            // ERROR is checked first, so a failed export is reported even when a file exists. For
            // example, ERROR with a stored IOException gives [OUT_OF_MEMORY.code, ERROR byte].
            return if (
                statusType == StatusType.ERROR
            ) {
                val exception =
                    MSPLabelPrintingStatisticHandler.lastException

                // OutOfMemoryError and IOException both map to OUT_OF_MEMORY. Any other stored
                // exception maps to ERROR_INVALID_PARAM, and so does a null one, because an
                // is-check on null is false.
                if (exception is OutOfMemoryError || exception is IOException) {
                    byteArrayOf(
                        ObmeniaScaleResults.OUT_OF_MEMORY.code,
                        statusType.byte
                    )
                } else {
                    byteArrayOf(
                        ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
                        statusType.byte
                    )
                }
            } else if (
                !MSPLabelPrintingStatisticHandler.getFilePath(context).exists() &&
                statusType == StatusType.NOT_IN_WORK
            ) {
                // EMPTY_FILE is sent only when nothing is running and no file exists. IN_WORK with
                // no file yet does not match here and falls through to NO_ERRORS.
                byteArrayOf(
                    ObmeniaScaleResults.EMPTY_FILE.code,
                    statusType.byte
                )
            } else {
                // NO_ERRORS covers both a running export and one that has finished with its file
                // written. The status byte that follows tells the two apart.
                byteArrayOf(
                    ObmeniaScaleResults.NO_ERRORS.code,
                    statusType.byte
                )
            }
        } catch (e: IOException) {
            // This also catches failures from getStatus, getFilePath and exists(). It is stored in
            // the repository with the OUT_OF_MEMORY log type, but the reply is
            // NO_SPACE_LEFT_ON_THE_DISK.
            LoggerApp.error(TAG, "error to make file: " + e.message)
            val log = LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error to make file: " + e.message)
            logScalesRepository.save(log)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (iae: IllegalAccessException) {
            LoggerApp.log(iae, TAG)
            // An IllegalAccessException is answered as a password failure.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            // Only Exception subclasses reach this point. An Error thrown here, such as
            // OutOfMemoryError, is not caught by this handler.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
