/*
 * Answers a status query about the products backup file with a single result byte from
 * ObmeniaScaleResults. handleData checks the BackupManager's capture and busy flags, its
 * lastException, and the backup folder listing in a fixed order, and the first condition that
 * holds picks the code. Exceptions thrown during these checks map to their own codes, and an
 * IOException is also saved to the scales log repository.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandProductsJsonGetStatus @Inject constructor(
    private val appContext: Context,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val backupManager: BackupManager,
    private val logScalesRepository: ILogScalesRepository,
) : HandlerCommandWithPassword(
    settingsManager = settingsManager,
    passwordManager = passwordManager
) {
    companion object {
        const val TAG = "HandlerGetBackupStatus"
    }

    override val commandCode = ObmeniaScalesCommand.EXT_PRODUCTS_JSON_FILE_GET_STATUS

    /**
     * Resolved once, when the handler is built: the backup folder under the external cache dir, or
     * under the internal cache dir when there is no external one.
     */
    val cacheDir = File(
        appContext.externalCacheDir ?: appContext.cacheDir,
        Constants.APP_BACKUP_FOLDER_NAME
    )

    /**
     * Branch order matters, because each later branch assumes the earlier ones failed. For
     * example, a busy manager with no matching file skips the NO_BACKUP check and ends at the
     * lastException branch.
     */
    override suspend fun handleData(data: UByteArray, size: Int, ip: IpHost): ByteArray {
        return try {
            LoggerApp.debug(
                TAG, "handle get products backup status. " +
                        "isCaptured: ${backupManager.isCaptured()}"
            )
            // A captured manager wins over any file state.
            if (backupManager.isCaptured()) {
                byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            } else if (!cacheDir.exists() && !backupManager.isCaptured()) {
                LoggerApp.error(TAG, "the cache dir is not exists")
                byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
            } else if (cacheDir.listFiles()?.map { it.name }
                    ?.contains(BackupType.DatabaseProducts.fileName) != true && !backupManager.isBusy()) {
                // Reached when the listing holds no entry with exactly that name, with a null
                // listing counting the same, and the manager is not busy.
                LoggerApp.error(
                    TAG,
                    "the cache dir does not contain ${BackupType.DatabaseProducts.fileName}"
                )
                byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
            } else if (cacheDir?.listFiles()
                    ?.any { it.name.contains(BackupType.DatabaseProducts.fileName) } == true
            ) {
                // Matches names that only contain the backup file name. It is reached after an
                // exact match, or, while the manager is busy, after a partial one.
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else if (backupManager.lastException != null) {
                // Reached only while busy with no matching file. OutOfMemoryError or IOException
                // gives OUT_OF_MEMORY, and anything else gives BACKUP_ERROR.
                if (backupManager.lastException is OutOfMemoryError || backupManager.lastException is IOException) {
                    // Ошибка: нет места на устройстве
                    byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
                } else {
                    // Общая ошибка резервирования
                    byteArrayOf(ObmeniaScaleResults.BACKUP_ERROR.code)
                }
            } else {
                // Busy, with no matching file and no recorded exception, so the folder contents
                // are logged.
                LoggerApp.error(
                    TAG,
                    "Invalid state." +
                            "Files in cache folder: " +
                            "${cacheDir.listFiles()?.joinToString { it.name + "; " }}"
                )
                byteArrayOf(ObmeniaScaleResults.NO_BACKUP.code)
            }
        } catch (e: IOException) {
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            val logScalesDto = LogScalesDto(
                LogScalesType.OUT_OF_MEMORY,
                "CommandLoadProductsJsonFile error to make file: ${e.message}"
            )
            // The failure is also stored as an OUT_OF_MEMORY scales log record before
            // NO_SPACE_LEFT_ON_THE_DISK is returned.
            logScalesRepository.save(logScalesDto)
            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            // Any other Exception falls through to ERROR_INVALID_PARAM below.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
