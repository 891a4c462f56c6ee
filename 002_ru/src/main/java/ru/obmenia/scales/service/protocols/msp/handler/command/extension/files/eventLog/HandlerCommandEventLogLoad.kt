/*
 * Sends the event log file to the client through the transfer logic inherited from
 * BaseHandlerCommandLoadFile. This handler only supplies the file path, the payload slice and a
 * readiness check. The path always comes from MSPEventLogHandler and does not depend on the
 * request. The readiness check passes only when the handler's status is not ERROR and the file
 * already exists.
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
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Загрузка файла журнала событий
 */
class HandlerCommandEventLogLoad @Inject constructor(
    settingsManager: ISettingsManager,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandEventLogLoad"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.LOAD_EVENT_LOG_FILE

    /**
     * The request data is ignored, so every load request points at the same event log file.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String = MSPEventLogHandler.getFilePath(context).absolutePath

    /**
     * The base class is given the request as sliced by subArray(4), not the whole request.
     */
    override fun getHandleData(data: UByteArray): UByteArray = data.subArray(4)

    override suspend fun filePreparing(absoluteFilePath: String, data: UByteArray): Boolean {
        // This starts as false, so an ERROR status or any caught exception reports the file as not
        // ready.
        var allReadyToWork = false

        try {
            // Both IN_WORK and NOT_IN_WORK go on to the existence check. Only ERROR skips it.
            if (MSPEventLogHandler.status != StatusType.ERROR) {
                val file = MSPEventLogHandler.getFilePath(context)
                allReadyToWork = file.exists()
            }
        } catch (e: IOException) {
            // On an IOException, the base loader's errorCode is set to NO_SPACE_LEFT_ON_THE_DISK.
            // If handlerLoadFile is null, the failure is only logged.
            val message = "error to make file: " + e.message
            LoggerApp.error(TAG, message)
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG $message"))
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
        } catch (e: Exception) {
            // Other exceptions are only logged and no error code is set, so the caller sees
            // nothing but the false result.
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
        }

        return allReadyToWork
    }
}
