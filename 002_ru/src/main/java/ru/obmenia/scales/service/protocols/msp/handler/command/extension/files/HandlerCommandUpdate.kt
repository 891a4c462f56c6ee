/*
 * Receives an application update package over the MSP protocol, chunk by chunk, and starts
 * installing it once the whole file has arrived. Each call to handleData checks free disk space
 * and passes the payload after the first four bytes to a HandlerUploadFile instance. That instance
 * keeps the upload state between calls. When it reports the end of the file, the command is marked
 * as in process and the cached APK is handed to installApk. Every outcome, including errors, is
 * turned into a one-byte result code for the reply.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.installApk
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUpdate @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: CommandStateHandler,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    override val commandCode get() = ObmeniaScalesCommand.EXT_UPDATE_APPLICATION

    /**
     * One instance is kept for the handler's lifetime, so the file accumulates across calls and is
     * cleared only by reset.
     */
    val handlerUploadFile = HandlerUploadFile(appContext,
        "update.apk")

    override suspend fun afterHandleCommand(result: ByteArray) {

    }

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            // проверяем кол-во свободного места на диске
            checkDiskSpace(data.size.toLong())

            // заливаем весь пакет с загрузкой обновления
            val result = handlerUploadFile.handleData(data.subArray(4, data.lastIndex))
            // A rejected chunk resets the upload so the next transfer starts from scratch.
            if (result) {
                // проверяем, что весь пакет заполнен
                if (handlerUploadFile.isEnd) {
                    // ставим обновление в процесс
                    markCommandAsInProcess()
                    // извлекаем информацию о типе обновления
                    val rebootAfterInstall = (
                            handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.SCALE_UPDATE_TYPE]?.get(0)?.toInt() ?: 0) == 1
                    // запускаем установку обновления
                    appContext.installApk(
                        handlerUploadFile.fileCacheAbsolutePath,
                        EnumCommand.MSP(commandCode),
                        rebootAfterInstall,
                        rebootAfterInstall,
                        rebootAfterInstall
                    )

                    byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                } else {
                    // Intermediate chunks are acknowledged with the same success code, so the
                    // sender keeps sending.
                    byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                }
            } else {
                handlerUploadFile.reset()
                // This is caught by the generic Exception branch below, so the reply becomes
                // ERROR_INVALID_PARAM.
                throw IllegalArgumentException("Unsuccessful handle data")
            }
        } catch (ioException: IOException) {
            // IO failures from the disk check or the upload are logged and saved as an
            // OUT_OF_MEMORY scales log entry. The reply is the no-space code. This catch must stay
            // before the general Exception catch, which would otherwise take it.
            LoggerApp.error(TAG, "error to update" + ioException.message)
            val logScales =
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "HandlerUpdater error to update: " + ioException.message
                )
            logScalesRepository.save(logScales)
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerUpdater"
    }
}
