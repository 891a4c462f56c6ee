/*
 * Answers a password-protected query about the backup with a single result byte. It reports busy
 * while the backup manager is captured. Otherwise it looks in the backup folder for files with the
 * backup extension. When there are none, it returns a code derived from the manager's last
 * recorded exception, or NoBackup if no exception was recorded. Exceptions thrown while checking
 * are turned into result codes instead of being propagated.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.backup

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.RalbeVioEmptyDataError
import ru.obmenia.scales.service.main.backup.RalbeVioNotInitializedError
import ru.obmenia.scales.service.main.backup.RalbeVioVersionNotSupportedError
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandBackupGetStatus @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val backupManager: BackupManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {

        const val TAG = "HandlerGetBackupStatus"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_BACKUP_STATUS

    /**
     * Resolved once, at construction. The external cache directory is used, or the internal one
     * when it is null. HandlerCommandBackupLoad builds the same path and deletes it after a
     * finished transfer, so later status queries then see no backup.
     */
    val cacheDir = File(
        appContext.externalCacheDir ?: appContext.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.debug("HandlerGetBackupStatus", "handle get backup status")

            // Checked first, so a capture in progress never reports an error left over from an
            // earlier run.
            if (backupManager.isCaptured) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code.toByte())
            }

            // Проверяем на наличие файлов бэкапов
            if (!cacheDir.exists() && backupManager.isCaptured.not()) {
                // A missing folder alone does not mean "no backup". A recorded failure takes
                // precedence and is reported as its mapped code.
                return if (backupManager.lastException != null) {
                    getErrorByteArrayFromBackupManager()
                } else {
                    byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())
                }
            }
            // A null listFiles result, for example from an unreadable folder, counts as having no
            // backup file. While the manager is busy this branch is skipped, and the check below
            // answers NoBackup without consulting lastException.
            if (cacheDir.listFiles()?.map { it.extension }?.contains(Constants.EXTENSION_OF_BACKUP) != true &&
                !backupManager.isBusy
            ) {
                return if (backupManager.lastException != null) {
                    getErrorByteArrayFromBackupManager()
                } else {
                    byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())
                }
            }
            // Only reached when a backup file exists or the manager is busy. The presence of a
            // file is the sole test for success.
            if (cacheDir.listFiles()?.any { it.extension == Constants.EXTENSION_OF_BACKUP } == true) {
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toByte())
            } else {
                return byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())
            }
        } catch (e: IOException) {
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toByte())
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toByte())
        }
    }

    /**
     * Maps the type of the recorded exception to a result code. For example, a
     * RalbeVioEmptyDataError gives NoData. Any type not listed, including a plain
     * RuntimeException, gives BackupError.
     */
    private fun getErrorByteArrayFromBackupManager(): ByteArray {
        return when (backupManager.lastException) {
            is OutOfMemoryError -> byteArrayOf(ObmeniaScaleResults.OutOfMemory.code.toByte())
            is IOException -> byteArrayOf(ObmeniaScaleResults.OutOfMemory.code.toByte())
            is RalbeVioVersionNotSupportedError -> byteArrayOf(ObmeniaScaleResults.MismatchOfTheRetailBootCameraVersion.code.toByte())
            is RalbeVioEmptyDataError -> byteArrayOf(ObmeniaScaleResults.NoData.code.toByte())
            is RalbeVioNotInitializedError -> byteArrayOf(ObmeniaScaleResults.RalbeVioCameraIsNotReady.code.toByte())
            else -> byteArrayOf(ObmeniaScaleResults.BackupError.code.toByte())
        }
    }
}
