package ru.obmenia.scales.service.main.backup

import android.content.Context
import java.io.File
import java.io.IOException
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

/**
 * Builds each backup in backupFolderPath, then zips it into the given folder and deletes the
 * staging copy.
 */
class BackupManager(private val context: Context, private val backupFolderPath: String) {

    /**
     * Holds the cause of the last failed makeBackup and is cleared when a new one starts.
     */
    private var _lastException: Throwable? = null

    /**
     * Создание резервной копии
     */
    suspend fun makeBackup(
        types: List<BackupType>,
        ruleSetting: RuleSetting?,
        folder: File,
        callback: suspend (ProgressBarViewModel.Companion.ProgressBarData) -> Unit
    ): File? {
        return try {
            // Each exit below calls isBusy(false).
            isBusy(true)
            _lastException = null
            ruleSetting ?: run {
                isBusy(false)
                // The outer catch stores this in _lastException and returns null.
                throw IllegalAccessException("No access")
            }
            makeCallback(context.getString(R.string.preparing), callback)
            val backupFolder = File(backupFolderPath)
            // Clears the staging folder so files from an earlier run do not end up in the archive.
            // A missing folder also counts as cleared.
            val isBackupFolderDeleted = backupFolder.deleteRecursively()
            if (!isBackupFolderDeleted) {
                isBusy(false)
                throw IllegalStateException("Unable to clear the backup folder")
            }
            backupFolder.mkdirs()
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val backupConfig = createBackupConfig(types, ruleSetting)
            writeBackupConfig(backupFolder, backupConfig)
            try {
                // Every type is checked before any handler writes, so if one type is refused the
                // staging folder holds only the config.
                types.forEach {
                    makeCallback(context.getString(R.string.validation) + ": '${context.getString(it.resourceId)}'", callback)
                    val handler = getBackupHandler(it) ?: run {
                        isBusy(false)
                        // This is thrown inside the inner try, so the catch below logs it and
                        // returns null.
                        throw IllegalStateException("Unable to get a backup handler at ${context.getString(it.resourceId)}")
                    }
                    val error = handler.checkPossibilityOfBackupCreation(ruleSetting)
                    if (error != ObmeniaScaleResults.NO_ERRORS) {
                        val messageError = context.getString(R.string.not_possible_create_backup) + ": '${context.getString(it.resourceId)}'"
                        makeCallback(messageError, callback)
                        isBusy(false)
                        // A refused check returns null with _lastException still null, because it
                        // was reset at the start.
                        return null
                    }
                }
                types.forEachIndexed { index, it ->
                    val progress = (index * 100f / types.size).toInt()
                    makeCallback(context.getString(R.string.backup_creation) + ": ${context.getString(it.resourceId)}", progress, callback)
                    val handler = getBackupHandler(it) ?: run {
                        isBusy(false)
                        throw IllegalStateException("Unable to get a backup handler at ${context.getString(it.resourceId)}")
                    }
                    val isBackupCreate = handler.backupIn(backupFolderPath, ruleSetting)
                    if (isBackupCreate == null) {
                        LoggerApp.debug(
                            "BackupManager",
                            "Backup file not created. Type: ${context.getString(it.resourceId)}"
                        )
                        val exception = handler.lastException
                        _lastException = exception
                        val message = exception?.message ?: ""
                        val messageError = context.getString(R.string.not_possible_create_backup) + "'${context.getString(it.resourceId)}'. $message"
                        makeCallback(messageError, callback)
                        isBusy(false)
                        return null
                    }
                    LoggerApp.debug(
                        "BackupManager",
                        "A backup was created. Type: ${context.getString(it.resourceId)}"
                    )
                }
            } catch (ex: IOException) {
                isBusy(false)
                LoggerApp.error("BackupManager", "Error during backup recovery. ${ex.message}")
                _lastException = ex
                return null
            } catch (ex: Exception) {
                LoggerApp.error("BackupManager", "${ex.message}")
                isBusy(false)
                _lastException = ex
                return null
            }
            makeCallback(context.getString(R.string.archiving), 99, callback)
            // Only the part of serviceVersion before the first "-" is kept, so "2.5.1-beta" gives
            // "_V2.5.1_" in the name.
            val pathZip = folder.absolutePath + File.separator + "backup_SN${backupConfig.serialNumber}_V${backupConfig.serviceVersion.split("-")[0]}_${backupConfig.dateCreation}.zip"
            FileUtil.zip(
                File(backupFolderPath + File.separator),
                pathZip
            )
            backupFolder.deleteRecursively()
            isBusy(false)
            File(pathZip)
        } catch (ex: Throwable) {
            _lastException = ex
            isBusy(false)
            null
        }
    }
}
