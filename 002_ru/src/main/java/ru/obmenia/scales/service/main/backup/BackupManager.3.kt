package ru.obmenia.scales.service.main.backup

import android.content.Context
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

/**
 * Every failure path of makeUnzippedBackup ends in a null return rather than a thrown exception.
 * The cause, if any, is kept in _lastException.
 */
class BackupManager(private val context: Context) {

    private var _lastException: Throwable? = null

    private val backupFolderPath: String = context.getExternalFilesDir(null)?.absolutePath ?: ""

    /**
     * Create backup
     */
    suspend fun makeUnzippedBackup(
        type: BackupType,
        ruleSetting: RuleSetting?,
        progress: Int,
        folder: File,
        defaultBackupFolderPath: String = backupFolderPath,
        callback: (suspend (ProgressBarViewModel.Companion.ProgressBarData) -> Unit)? = null
    ): File? {
        // The outer catch also receives the exceptions thrown for a null ruleSetting or an
        // uncleared folder. Those end as a null return with _lastException set.
        try {
            isBusy(true)
            // Cleared first so that an error from an earlier call is not reported for this one.
            _lastException = null

            if (ruleSetting == null) {
                isBusy(false)

                throw IllegalAccessException("No access")
            }

            val preparing = context.getString(R.string.preparing)
            makeCallback(preparing, callback)

            // The backup folder is always cleared before a new backup is created
            val defaultBackupFolder = File(defaultBackupFolderPath)
            // This returns false if any entry could not be removed. The run stops there, before
            // any handler is consulted.
            val deleteRecursively = defaultBackupFolder.deleteRecursively()
            if (!deleteRecursively) {
                isBusy(false)

                throw IllegalStateException("Unable to clear the backup folder")
            }
            defaultBackupFolder.mkdirs()

            // EXTERNAL DIR
            if (!folder.exists()) {
                folder.mkdirs()
            }

            // Handler failures and the missing-handler case land in this catch. Errors that are
            // not Exceptions fall through to the outer catch.
            try {
                var validation = context.getString(R.string.validation)
                var typeStr = context.getString(type.resourceId)
                val validationStr = "$validation: '$typeStr'"

                makeCallback(validationStr, callback)

                // CHECKING
                val backupHandler = getBackupHandler(type)
                if (backupHandler != null) {
                    val checkPossibilityOfBackupCreation =
                        backupHandler.checkPossibilityOfBackupCreation(ruleSetting = ruleSetting)

                    // Any result other than NO_ERRORS returns null with _lastException left null.
                    // A refusal is therefore distinguishable from a failure.
                    if (checkPossibilityOfBackupCreation != ObmeniaScaleResults.NO_ERRORS) {
                        var notPossibleCreateBackup =
                            context.getString(R.string.not_possible_create_backup)
                        val notPossibleCreateBackupStr =
                            "$notPossibleCreateBackup: '$typeStr'"
                        makeCallback(notPossibleCreateBackupStr, callback)

                        isBusy(false)

                        return null
                    }

                    val growBackupCreation = context.getString(R.string.backup_creation)
                    val backupCreationStr = "$growBackupCreation: $typeStr"

                    // This is the only callback that reports the caller's progress value.
                    makeCallback(backupCreationStr, progress, callback)

                    // BACKUP CREATION
                    val file = backupHandler.backupIn(defaultBackupFolderPath, ruleSetting)

                    if (file == null) {
                        LoggerApp.debug(
                            "BackupManager",
                            "Backup file not created. Type: ${context.getString(type.resourceId)}"
                        )
                        val notPossibleCreateBackup =
                            context.getString(R.string.not_possible_create_backup)
                        val notPossibleCreateBackupStr =
                            "$notPossibleCreateBackup: '$typeStr'"

                        makeCallback(notPossibleCreateBackupStr, callback)

                        isBusy(false)

                        return null
                    }

                    LoggerApp.debug(
                        "BackupManager",
                        "A backup was created. Type: ${context.getString(type.resourceId)}"
                    )
                    isBusy(false)

                    return file
                } else {
                    isBusy(false)

                    throw IllegalStateException(
                        "Unable to get a backup handler at ${
                            context.getString(
                                type.resourceId
                            )
                        }"
                    )
                }
            } catch (e: Exception) {
                isBusy(false)
                _lastException = e

                return null
            }
        } catch (e: Throwable) {
            _lastException = e
            isBusy(false)

            return null
        }
    }
}
