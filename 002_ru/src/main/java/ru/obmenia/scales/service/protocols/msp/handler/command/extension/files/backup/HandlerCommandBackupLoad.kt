/*
 * Serves a backup file from the app's cache folder to a remote host over the MSP protocol, one
 * part per request. handleData picks the first backup file in that folder and forwards each
 * request's payload to a HandlerLoadFile that persists across calls. It prefixes that handler's
 * reply with a result code. The only shared state is handlerLoadFile, which is dropped when a
 * transfer ends, when a new transfer starts, or on any error; the folder is deleted at the end of
 * a transfer or on failure.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup

import android.content.Context
import android.util.Log

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandBackupLoad @Inject constructor(
    settingsManager: ISettingsManager,
    appContext: Context,
    private val backupManager: BackupManager,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerBackupLoad"
    }

    /**
     * Transfer in progress, reused across handleData calls; null means the next request opens the
     * backup file anew.
     */
    private var handlerLoadFile: HandlerLoadFile? = null
    /**
     * Uses external cache storage when available, otherwise falls back to internal cache.
     */
    val cacheDir: File = File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_LOAD_BACKUP
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        try {
            // A transfer whose cached size is zero or less is discarded, so a new HandlerLoadFile
            // is created further down.
            if (handlerLoadFile?.sizeCacheFile?.let { it <= 0 } == true) {
                handlerLoadFile = null
            }
            LoggerApp.debug(TAG, "start handle load backup file")
            // While the backup manager is captured, the reply is busy and the current transfer is
            // left untouched.
            if (backupManager.isCaptured()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }
            // Any request other than a continuation of the current transfer starts a new one
            if (handlerLoadFile != null && data[4].toInt() != MSPDataType.NextPartFile.code
                && data[4].toInt() != MSPDataType.CreateHash.code
                && data[4].toInt() != MSPDataType.GetHashState.code) {
                handlerLoadFile = null
            }
            if (!cacheDir.exists()) {
                return byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
            }
            // listFiles returns null if the folder cannot be listed; that case and a folder
            // without a matching file both yield NO_BACKUP.
            val backupFile = cacheDir.listFiles()?.firstOrNull {
                it.isFile && it.extension == Constants.EXTENSION_OF_BACKUP
            }
            if (backupFile != null) {
                if (handlerLoadFile == null) {
                    handlerLoadFile = HandlerLoadFile(backupFile.absolutePath)
                }
                // Byte 4, the data-type byte, becomes the first byte of the handler's input.
                val result = handlerLoadFile!!.handleData(data.subArray(4))
                // After the final part the folder is deleted, so the same backup is not served
                // again.
                if (handlerLoadFile!!.isEnd) {
                    if (cacheDir.exists()) cacheDir.deleteRecursively()
                    handlerLoadFile = null
                }
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + result
            }
            return byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to make file: ${e.message}")
            if (cacheDir.exists()) cacheDir.deleteRecursively()
            Log.e(TAG, "Error of loading backup file")
            handlerLoadFile = null
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "${TAG} error to make file: ${e.message}"))
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
        }
        if (cacheDir.exists()) cacheDir.deleteRecursively()
        Log.e(TAG, "Error of loading backup file")
        handlerLoadFile = null
        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

}
