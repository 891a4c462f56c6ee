/*
 * Backs up the app directory as a zip archive and restores it, with a reserve copy to roll back
 * to. backupIn walks the app directory, drops statistic, picture, log and cache paths, copies the
 * rest into a staging folder under the target path, zips it to files.zip and removes the staging
 * folder. restoreWithReserveBackupCreation first builds that archive in the reserve folder, then
 * empties the app directory and unzips the chosen backup. restoreReserve later unzips the reserve
 * archive and deleteReserveBackup removes it. Failures are recorded in _lastException, which the
 * restore path reads after saveReserve.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import java.io.File
import java.util.Locale
import javax.inject.Inject
import ru.obmenia.scales.common.Constants.APP_BACKUP_FOLDER_NAME
import ru.obmenia.scales.common.Constants.APP_DIRECTORY_LOG_PATH
import ru.obmenia.scales.common.Constants.APP_DIRECTORY_PATH
import ru.obmenia.scales.common.Constants.LOGS_FOLDER_NAME
import ru.obmenia.scales.common.Constants.OBMENIA_SCALES_CACHE_PATH
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.util.checkDiskSpace

class FilesBackupHandler @Inject constructor(
    val context: Context,
    private val predictionStatisticManager: IPredictionStatisticSettingsManager,
) : IBackupHandler {

    companion object {
        const val TAG = "FilesBackupHandler"

        const val ORIGINAL_FOLDER_NAME = "OriginalFilesData"
        const val CACHE_FOLDER_NAME = "CacheFiles"
        const val FILE_NAME = "files.zip"
    }

    /**
     * Shared error slot: backupIn catches its own exceptions and returns null, so this field is
     * the only way callers of saveReserve learn that it failed.
     */
    private var _lastException: Throwable? = null

    /**
     * externalCacheDir can be null, for example when external storage is unavailable, so the
     * internal cache is the fallback.
     */
    private val cacheFolder = context.externalCacheDir ?: context.cacheDir

    private val backupFolder = File(cacheFolder.absolutePath + File.separator + APP_BACKUP_FOLDER_NAME)

    /**
     * backupIn writes files.zip here through saveReserve, restoreReserve reads it back and
     * deleteReserveBackup removes the whole folder.
     */
    private val reserveBackupFolder = File(backupFolder.absolutePath + File.separator + ORIGINAL_FOLDER_NAME)

    override val handlerType: BackupType get() = BackupType.Files

    override suspend fun restore(backup: File, setting: RuleSetting, params: Map<String, String>?) {
        restore(backup, File(APP_DIRECTORY_PATH))
    }

    /**
     * Extracts into target without clearing it first; callers that need an empty target call
     * clearAppDirectory before this.
     */
    private fun restore(backup: File, target: File) {
        with(LoggerApp) {
            debug(TAG, "Restoring the backup file \"${backup.absolutePath}\" to the folder '${target.absolutePath}'")
        }

        FileUtil.unzip(backup.absolutePath, target.absolutePath)
    }

    override suspend fun restoreWithReserveBackupCreation(backup: File, setting: RuleSetting, params: Map<String, String>?): Boolean {
        with(LoggerApp) { debug(TAG, "starting a secure backup recovery ${backup.absolutePath}") }

        return try {
            // Cleared so an error left over from an earlier call cannot abort this restore.
            _lastException = null

            saveReserve(setting)
            // Rethrows the error that backupIn swallowed. Without this, the app directory would be
            // cleared even though no reserve archive exists to roll back to.
            _lastException?.let { throw it }
            clearAppDirectory()
            restore(backup, File(APP_DIRECTORY_PATH))
            true
        } catch (e: Throwable) {
            with(LoggerApp) { error(TAG, "Backup files could not be restored. ${e.message}") }
            _lastException = e

            false
        }
    }

    override suspend fun saveReserve(setting: RuleSetting) {
        with(LoggerApp) { debug(TAG, "Saving a backup of the original data") }

        backupIn(reserveBackupFolder.absolutePath, setting)
    }

    override suspend fun restoreReserve(setting: RuleSetting) {
        with(LoggerApp) { debug(TAG, "Restoring a backup of the original data") }

        clearAppDirectory()
        restore(File(reserveBackupFolder.absolutePath + File.separator + FILE_NAME), File(APP_DIRECTORY_PATH))
    }

    override suspend fun deleteReserveBackup() {
        with(LoggerApp) { debug(TAG, "Deleting a backup of the original data") }

        reserveBackupFolder.deleteRecursively()
    }

    /**
     * Checks only that the app directory exists, not its contents or free space.
     */
    override fun checkPossibilityOfBackupCreation(setting: RuleSetting): ObmeniaScaleResults =
        if (File(APP_DIRECTORY_PATH).exists()) {
            ObmeniaScaleResults.NO_ERRORS
        } else {
            ObmeniaScaleResults.BACKUP_ERROR
        }

    /**
     * backup is the folder the backup was unpacked into; files.zip must sit directly inside it.
     */
    override suspend fun checkUnpackedBackup(backup: File, setting: RuleSetting, backupConfig: BackupConfig): ObmeniaScaleResults =
        if (!File(backup, FILE_NAME).exists()) {
            with(LoggerApp) { error(TAG, "There is no backup of scale files") }

            ObmeniaScaleResults.FILES_BACKUP_FILE_NOT_FOUND
        } else {
            ObmeniaScaleResults.NO_ERRORS
        }

    override val lastException: Throwable? get() = _lastException

    private fun clearAppDirectory() {
        with(LoggerApp) {
            debug(TAG, "Clearing the original data")
        }

        // TODO: модуль бекапа ни как не должен зависеть от приложения, нужно передавать в конструктор функцию для настройки конфига для игнорирование
        File(APP_DIRECTORY_PATH)
            .listFiles { file -> (file.name != LOGS_FOLDER_NAME) && (file.name != LOGS_FOLDER_NAME.lowercase(Locale.getDefault())) }
            ?.forEach(File::deleteRecursively)
    }

    override suspend fun backupIn(path: String, setting: RuleSetting): File? {
        return try {
            _lastException = null
            with(LoggerApp) {
                debug(TAG, "Backup in $path")
            }

            // Example: path "/x" stages files in "/x/CacheFiles" and writes the archive to
            // "/x/files.zip".
            val targetFolder = File(path + File.separator + CACHE_FOLDER_NAME)
            val resultFile = path + File.separator + FILE_NAME

            val files = getAllFilteredFiles(APP_DIRECTORY_PATH)
            // Every source file and then the staging folder go through checkDiskSpace before
            // anything is copied, so any exception it throws reaches the catch before staging
            // begins.
            files.forEach { checkDiskSpace(File(it)) }
            checkDiskSpace(targetFolder)

            copyIn(targetFolder, files)
            FileUtil.zip(targetFolder, resultFile)

            with(LoggerApp) {
                debug(
                    TAG,
                    "The $resultFile file has been created",
                )
            }

            // Runs only on success; a staging folder left by a failed run is removed by the next
            // copyIn.
            targetFolder.deleteRecursively()

            File(resultFile)
        } catch (e: Exception) {
            with(LoggerApp) {
                error(TAG, "Error when creating backup. ${e.message}")
            }
            e.printStackTrace()

            _lastException = e
            null
        }
    }

    private fun copyIn(target: File, files: List<String>) {
        // copyTo is called without overwrite, so leftover staged files would make it throw;
        // clearing the folder first prevents that.
        if (target.exists()) {
            target.deleteRecursively()
        }
        target.parentFile?.mkdirs()

        files.forEach { filePath ->
            val path = target.absolutePath + filePath.substring(filePath.indexOf(APP_DIRECTORY_PATH) + APP_DIRECTORY_PATH.length)
            File(filePath).copyTo(File(path))
        }
    }

    /**
     * Returns absolute paths of every file and directory under path, the root included, in walk
     * order.
     */
    suspend fun getAllFilteredFiles(path: String): List<String> {
        val settings = predictionStatisticManager.getPredictionStatisticConfig()
        val pathToStatistic = settings.predictionStatisticConfig.pathToStatisticFolder.lowercase(Locale.getDefault())
        val pathToPictures = settings.predictionStatisticConfig.pathToPicturesFolder.lowercase(Locale.getDefault())
        val pathToLogs = APP_DIRECTORY_LOG_PATH.lowercase(Locale.getDefault())
        val pathToCache = OBMENIA_SCALES_CACHE_PATH.lowercase(Locale.getDefault())

        // Отсекаем пути, которые не нужно включать в бекап
        val allFiles =
            File(path).walk()
                .filter { file ->
                    file.absolutePath.lowercase(Locale.getDefault()).run {
                        // A case-insensitive substring test on the full path. A file under the
                        // logs folder contains pathToLogs and is dropped, and so is every
                        // descendant of an excluded folder, even though the walk still visits it.
                        !this.contains(pathToStatistic) &&
                                !this.contains(pathToPictures) &&
                                !this.contains(pathToLogs) &&
                                !this.contains(pathToCache)
                    }
                }
                .map { it.absolutePath }
                .toList()

        return allFiles
    }
}
