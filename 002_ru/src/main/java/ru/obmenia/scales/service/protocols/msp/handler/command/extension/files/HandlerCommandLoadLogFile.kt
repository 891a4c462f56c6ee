/*
 * Supplies the hooks of a file-download command for the log archive. The target path is always
 * current_log_zip.zip in the app's external cache directory, whatever the request holds. The
 * payload starts after the first four bytes. Preparation passes the path to FileUtil.getLogFile
 * and succeeds only when a file comes back and exists.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context

import java.io.File
import java.io.IOException
import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadLogFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository,
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_LOG_FILE

    override fun getAbsoluteFilePath(data: UByteArray): String {
        return File(appContext.externalCacheDir, "current_log_zip.zip").absolutePath
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        return data.subArray(4)
    }

    /**
     * Every failure returns false. An IOException also logs OUT_OF_MEMORY to the scales log and,
     * if a loader is cached, sets its errorCode to NO_SPACE_LEFT_ON_THE_DISK.
     */
    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        return try {
            val logFile = FileUtil.getLogFile(path)
            // A null result from getLogFile counts as failure, the same as a missing file.
            logFile?.exists() == true
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load: ${e.message}")
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to load: ${e.message}"
                )
            )
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            false
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            false
        }
    }

}
