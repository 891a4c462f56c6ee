/*
 * Answers a password-protected status query about the products JSON backup with a single result
 * byte, and never reads the request payload. The result is chosen in a fixed order. A captured
 * backup manager means busy. A missing cache folder or a missing products.json with no backup
 * running means no backup. A matching file means success. With no file but a backup running, the
 * backup manager's last exception decides between out-of-memory, backup error and no backup.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.load

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandProductsJsonGetStatus @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val backupManager: BackupManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerGetBackupStatus"
    }

    /**
     * Uses the external cache directory when the platform provides one and the internal cache
     * directory otherwise, with the backup folder created under that root.
     */
    val cacheDir: File =
        File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_BACKUP_FOLDER_NAME)

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_PRODUCTS_JSON_FILE_GET_STATUS

    /**
     * Ignores data, size and host and returns a one-element array holding the code of the chosen
     * result.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost?): ByteArray {
        try {
            LoggerApp.debug(
                TAG, "handle get products backup status. isCaptured: ${backupManager.isCaptured()}"
            )
            // Checked first, so no file inspection happens while the backup manager is captured.
            if (backupManager.isCaptured()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code.toByte())
            } else if (!cacheDir.exists() && !backupManager.isCaptured()) {
                LoggerApp.error(TAG, "the cache dir is not exists")
                return byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())
            } else {
                // listFiles returns null when the folder can't be listed, and a null list counts
                // as no file here.
                val files = cacheDir.listFiles()?.map { it.name }
                val fileWithBackupResultExists =
                    files?.contains("products.json") ?: false
                // A missing products.json is only reported while no backup is running
                if (!fileWithBackupResultExists && !backupManager.isBusy()) {
                    LoggerApp.error(
                        TAG,
                        "the cache dir does not contain products.json"
                    )
                    return byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())
                }

                // Any file whose name merely contains products.json matches here. Reaching this
                // line means either the exact file exists or isBusy() returned true just above.
                val fileWithBackupResultIsExists =
                    cacheDir.listFiles()?.any {
                        it.name.contains("products.json")
                    } ?: false
                if (fileWithBackupResultIsExists) {
                    return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toByte())
                } else {
                    // Reached only when no file name contains products.json, which after the
                    // earlier check means a backup was reported busy.
                    if (backupManager.getLastException() != null) {
                        // IOException and OutOfMemoryError are both reported with the same
                        // OutOfMemory code.
                        if (backupManager.getLastException() is OutOfMemoryError ||
                            backupManager.getLastException() is IOException) {
                            return byteArrayOf(ObmeniaScaleResults.OutOfMemory.code.toByte())
                        }
                        return byteArrayOf(ObmeniaScaleResults.BackupError.code.toByte())
                    } else {
                        // No file and no recorded exception, so the folder contents are logged for
                        // diagnosis and the status falls back to NoBackup.
                        LoggerApp.error(
                            TAG,
                            "Invalid state.Files in cache folder: ${cacheDir.listFiles()?.joinToString { it.name + "; " }}"
                        )
                        return byteArrayOf(ObmeniaScaleResults.NoBackup.code.toByte())
                    }
                }
            }
        } catch (e: IOException) {
            // Any IOException raised while inspecting the folder is reported as a disk-space
            // problem.
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toByte())
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            // An IllegalAccessException raised by the handling is reported as a wrong password.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toByte())
        }
    }
}
