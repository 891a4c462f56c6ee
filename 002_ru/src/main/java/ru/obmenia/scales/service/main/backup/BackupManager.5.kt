package ru.obmenia.scales.service.main.backup

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

class BackupManager(
    private val gson: Gson,
    private val context: Context
) {

    private var _lastException: Throwable? = null

    suspend fun secureRestore(
        zip: File,
        onlySelected: List<BackupType>? = null,
        ruleSetting: RuleSetting?,
        callback: suspend (ProgressBarViewModel.Companion.ProgressBarData) -> Unit
    ): ObmeniaScaleResults {
        try {
            isBusy(true)
            // Cleared at the start so an exception kept from an earlier run is not seen as part of
            // this one.
            _lastException = null
            LoggerApp.info("BackupManager", "Start of backup recovery")
            // Check access to restoring from a backup
            if (ruleSetting == null) {
                // A null ruleSetting counts as no access, and is checked before the archive is
                // opened.
                makeCallback(context.getString(R.string.access_denied), callback)
                isBusy(false)
                return ObmeniaScaleResults.ACCESS_DENIED
            }
            val backupConfig = getBackupConfigFromZip(gson, zip) ?: return ObmeniaScaleResults.BACKUP_ERROR
            // With no selection, every element listed in the backup's own config is restored.
            val backupElements = onlySelected ?: backupConfig.backupElements
            // The selected elements may require the rule stored in the backup
            if (backupElements.requiresBackupRuleValidation() && !ruleSetting.hasRule(backupConfig.rule)) {
                makeCallback(context.getString(R.string.access_denied), callback)
                isBusy(false)
                return ObmeniaScaleResults.ACCESS_DENIED
            }
            makeCallback(context.getString(R.string.unpacking), callback)
            // Now restore must be executed only for items specified in backupElements.
            LoggerApp.info("BackupManager", "Restore list: ${backupElements.joinToString { it.name + "\n" }}")
            // unpacking the backup archive
            val unzippedBackupFolder = unzipBackupFile(zip)
            Log.d("BackupManager", "unzippedBackupFolder: ${unzippedBackupFolder.absolutePath}")
            // From here on, the config read from the unpacked folder drives validation and
            // restore. The config read from the zip is used only for the access check above.
            val backupConfigFromFolder = getBackupConfigFromFolder(gson, unzippedBackupFolder.absolutePath) ?: return ObmeniaScaleResults.BACKUP_ERROR
            val validationResult = backupValidation(backupElements, unzippedBackupFolder, backupConfigFromFolder, ruleSetting)
            LoggerApp.debug("BackupManager", "validationResult: ${validationResult.name}")
            // Any result other than NO_ERRORS stops here, before any backup file is mapped or
            // restored.
            if (validationResult != ObmeniaScaleResults.NO_ERRORS) {
                isBusy(false)
                return validationResult
            }
            val fileMap = getMapOfBackupFiles(backupElements, unzippedBackupFolder)
            val success = secureRestore(fileMap, backupConfigFromFolder, ruleSetting, callback)
            LoggerApp.info("BackupManager", "End of backup recovery. ${if (success) "Success" else "Error"}")
            isBusy(false)
            // Runs on both success and failure, after the busy flag is cleared.
            onBackupRestoreComplete(backupElements, backupConfigFromFolder, success)
            return if (success) ObmeniaScaleResults.NO_ERRORS else ObmeniaScaleResults.BACKUP_ERROR
        } catch (e: IOException) {
            isBusy(false)
            LoggerApp.error("BackupManager", "Error during backup recovery. ${e.message}")
            return ObmeniaScaleResults.BACKUP_ERROR
        } catch (e: Exception) {
            isBusy(false)
            LoggerApp.error("BackupManager", "Error during backup recovery. ${e.message}")
            return ObmeniaScaleResults.BACKUP_ERROR
        }
    }
}
