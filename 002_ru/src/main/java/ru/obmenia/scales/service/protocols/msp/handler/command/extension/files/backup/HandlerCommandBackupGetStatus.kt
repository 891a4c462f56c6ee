/*
 * Answers the extended get-backup-status command with a single result byte. The handler checks in
 * order whether the backup manager is capturing, whether the backup folder exists, and whether
 * that folder holds backup files. When no backup is found and the manager is idle, the manager's
 * last recorded exception picks the error code. Exceptions raised during these checks become disk,
 * password or parameter result codes.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.VisionAIEmptyDataError
import ru.obmenia.scales.service.main.backup.VisionAINotInitializedError
import ru.obmenia.scales.service.main.backup.VisionAIVersionNotSupportedError
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandBackupGetStatus @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val backupManager: BackupManager,
    private val logScalesRepository: ILogScalesRepository,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_GET_BACKUP_STATUS
    }

    // Backups live in the external cache when it is available, otherwise in the internal one
    val cacheDir = File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.debug(TAG, "handle get backup status")

            // While a capture is running the answer is IS_BUSY at once, and the folder is never
            // inspected.
            if(backupManager.isCaptured()) return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)

            if(!cacheDir.exists()) {
                // A missing folder is reported through lastException when one is recorded, and as
                // NO_BACKUP otherwise; the let ignores its argument because the helper reads
                // lastException again.
                if(!backupManager.isCaptured()) return backupManager.lastException?.let { getErrorByteArrayFromBackupManager() } ?: byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
            }

            // listFiles returns null when the path is not a readable directory, and the != false
            // test treats that null as having no backup files.
            if(cacheDir.listFiles()?.none { it.extension == Constants.EXTENSION_OF_BACKUP } != false) {
                // While the manager is busy the result is not decided here; control falls through
                // to the check below. For example, an empty folder while busy ends in NO_BACKUP.
                if(!backupManager.isBusy()) return backupManager.lastException?.let { getErrorByteArrayFromBackupManager() } ?: byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
            }

            // The folder is listed a second time, and any file with the backup extension counts as
            // a finished backup.
            if(cacheDir.listFiles()?.any { it.extension == Constants.EXTENSION_OF_BACKUP } == true) {
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else {
                return byteArrayOf(
                    ObmeniaScaleResults.NO_BACKUP.code
                )
            }

        } catch (e: IOException) {
            // The IOException is recorded in the scales log as OUT_OF_MEMORY, but the client
            // receives NO_SPACE_LEFT_ON_THE_DISK.
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG error to create: ${e.message}"
                )
            )
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        }catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    /**
     * Matches on the runtime type of lastException. Both OutOfMemoryError and IOException map to
     * OUT_OF_MEMORY, and any type not listed maps to BACKUP_ERROR.
     */
    private fun getErrorByteArrayFromBackupManager(): ByteArray {
        return when (backupManager.lastException) {
            is OutOfMemoryError -> {
                byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
            }
            is IOException -> {
                byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
            }
            is VisionAIVersionNotSupportedError -> {
                byteArrayOf(ObmeniaScaleResults.MISMATCH_OF_THE_RETAIL_BOT_CAMERA_VERSION.code)
            }
            is VisionAIEmptyDataError -> {
                byteArrayOf(ObmeniaScaleResults.NO_DATA.code)
            }
            is VisionAINotInitializedError -> {
                byteArrayOf(ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY.code)
            }
            else -> {
                byteArrayOf(ObmeniaScaleResults.BACKUP_ERROR.code)
            }
        }
    }

    companion object {
        const val TAG = "HandlerGetBackupStatus"
    }
}
