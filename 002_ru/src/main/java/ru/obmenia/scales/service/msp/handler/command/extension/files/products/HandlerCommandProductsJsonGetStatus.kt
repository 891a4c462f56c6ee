/*
 * Answers a status query about the products JSON export with one BackupResultType byte, based on
 * BackupManager state and the contents of a backup cache folder. The checks run in a fixed order:
 * a captured manager, a missing folder, a missing file while the manager is not busy, and then a
 * final verdict from the file, the recorded exception or the fallback. The handler writes and
 * captures nothing.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupResultType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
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

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_PRODUCTS_JSON_FILE_GET_STATUS

    /**
     * The APP_BACKUP_FOLDER_NAME folder under the external cache, or the internal cache if there
     * is no external one, fixed at construction.
     */
    val cacheDir= File(appContext.externalCacheDir ?: appContext.cacheDir, Constants.APP_BACKUP_FOLDER_NAME)

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        return try {
            LoggerApp.debug(TAG, "handle get products backup status. isCaptured: ${backupManager.isCaptured}")
            if (backupManager.isCaptured)
                return byteArrayOf(BackupResultType.BackupManagerIsBusy.code.toByte())

            if (!cacheDir.exists() && !backupManager.isCaptured) {
                LoggerApp.error(TAG, "the cache dir is not exists" )
                return byteArrayOf(BackupResultType.NoBackup.code.toByte())
            }

            // A null result from listFiles, when the folder cannot be listed, counts as no file.
            // The match here is on the exact name products.json.
            val hasProductsJsonFile = cacheDir.listFiles()?.map { it.name }
                ?.contains("products.json") == true

            // Control goes on without the file only when isBusy is true, to consult lastException
            // and the fallback below.
            if (!hasProductsJsonFile && !backupManager.isBusy) {
                LoggerApp.error(TAG, "the cache dir does not contain products.json")
                return byteArrayOf(BackupResultType.NoBackup.code.toByte())
            }

            // This test accepts any name that contains products.json, so it is looser than the
            // exact-name check above.
            if (cacheDir.listFiles()?.any { it.name.contains("products.json") } == true) {
                byteArrayOf(BackupResultType.NoErrors.code.toByte())
            } else if (backupManager.lastException != null) {
                // A recorded OutOfMemoryError gets its own code. Any other recorded throwable is
                // reported as a generic backup error.
                if (backupManager.lastException is OutOfMemoryError) {
                    byteArrayOf(BackupResultType.OutOfMemory.code.toByte())
                } else {
                    byteArrayOf(BackupResultType.BackupError.code.toByte())
                }
            } else {
                // Reached, for example, when the folder exists but is empty, isBusy is true and
                // lastException is null. The folder listing is logged and NoBackup is returned.
                LoggerApp.error(TAG, "Invalid state.Files in cache folder: ${cacheDir.listFiles()?.joinToString { "${it.name}; " }}")
                byteArrayOf(BackupResultType.NoBackup.code.toByte())
            }
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
