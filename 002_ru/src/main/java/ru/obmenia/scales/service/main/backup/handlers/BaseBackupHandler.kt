/*
 * Base for backup handlers that keeps its files under a backup folder in the external cache
 * directory, or in the internal cache when there is none. Its guarded flow saves the current data
 * into a reserve subfolder through the subclass's backupIn and then restores the given file. A
 * failure is kept as lastException and reported as false. The reserve copy can later be restored
 * with restoreReserve or removed with deleteReserveBackup.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

abstract class BaseBackupHandler(
    context: Context
): IBackupHandler {
    private val cacheFolder = context.externalCacheDir ?: context.cacheDir
    protected val backupFolder = File(cacheFolder.absolutePath + File.separator + Constants.APP_BACKUP_FOLDER_NAME)

    protected lateinit var reserveBackupFolder: File
    private lateinit var reserveBackupFile: File
    protected lateinit var backupFile: File


    abstract val reserveBackupFolderName: String
    abstract val backupFileName: String
    abstract val TAG: String
    protected var lastError: Throwable? = null

    override val lastException: Throwable? get() = lastError

    /**
     * This runs in the base constructor, before subclass property initializers. So
     * reserveBackupFolderName and backupFileName must already return values at that point, for
     * example through custom getters.
     */
    init {
        initializeBackupHandler()
    }

    private fun initializeBackupHandler() {
        reserveBackupFolder = File(backupFolder.absolutePath + File.separator + reserveBackupFolderName)
        // restoreReserve expects backupIn to have written a file named backupFileName into the
        // reserve folder.
        reserveBackupFile = File(reserveBackupFolder, backupFileName)
        backupFile = File(backupFolder, backupFileName)
    }

    override suspend fun deleteReserveBackup() {
        LoggerApp.debug(TAG,"Deleting a backup of the original data")
        if (reserveBackupFolder.exists())
            reserveBackupFolder.deleteRecursively()
    }

    override suspend fun restoreReserve(rule: RuleSetting) {
        LoggerApp.debug(TAG,"Restoring a backup of the original data")
        if (!reserveBackupFile.exists()) throw FileNotFoundException("It is impossible to restore the reserve backup. File not found")
        restore(reserveBackupFile, rule, null)
    }

    override suspend fun restoreWithReserveBackupCreation(
        file: File, rule: RuleSetting, parameters: Map<String, String>?
    ): Boolean {
        LoggerApp.debug(TAG,"starting a secure backup recovery ${file.absolutePath}" )
        return try {
            // Cleared first so that lastException describes only this attempt.
            lastError = null
            // The reserve is taken before anything is overwritten, and if saving it throws,
            // restore is never called. Nothing is rolled back on failure, so a caller that wants
            // the old data back calls restoreReserve.
            saveReserve(rule)
            restore(file, rule, parameters)
            true
        } catch (e: Throwable) {
            LoggerApp.error(TAG,"Backup '${handlerType.name}' could not be restored. ${e.message}")
            e.printStackTrace()
            lastError = e
            false
        }
    }

    override suspend fun saveReserve(rule: RuleSetting) {
        LoggerApp.debug(TAG,"Saving a backup of the original data" )
        backupIn(reserveBackupFolder.absolutePath, rule)
    }

    override fun checkPossibilityOfBackupCreation(rule: RuleSetting): ObmeniaScaleResults {
        // By default every backup is allowed, and subclasses may override this.
        return ObmeniaScaleResults.NO_ERRORS
    }
}
