/*
 * Creates a backup and streams its progress to a progress bar. Options are read from the Bundle,
 * and BackupManager is asked for either a zip backup of every flagged type or an unzipped backup
 * of one type, with each of its progress updates passed on. The work runs on Dispatchers.IO and
 * ends with one final ProgressBarData: an error when no file comes back or anything throws,
 * otherwise a completion message.
 */
package ru.obmenia.scales.service.main.backup.ui

import android.os.Bundle
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.CommandProgressData
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

internal class MakeBackupProgressBarViewModel @Inject constructor(
    private val backupManager: BackupManager,
) : ProgressBarViewModel() {
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        LoggerApp.debug("BackupManager", "Start of backup creation")

        val backupFilePath: String? = bundle?.getString("backup_path")
        // getInt falls back to 0 when the key is missing, so a missing code behaves like an
        // explicit 0, meaning no rule here.
        val ruleCode = bundle?.getInt("rule_code", 0) ?: 0
        val unzippedTypeCode = bundle?.getInt("unzippedBackupType", 0) ?: 0
        val commandName = bundle?.getString("commandName")
        // With no commandName this stays null, and every later copy uses ?., so no command result
        // is reported.
        var commandData = commandName?.let { CommandProgressData(it) }

        // Only types whose flagName key is true are kept; a null bundle gives an empty list.
        val backupTypes = BackupType.values()
            .filter { bundle?.getBoolean(it.flagName) ?: false }
            .toMutableList()
        try {
            // A missing path throws IllegalArgumentException, which the catch below turns into an
            // error emission.
            val backupFile = backupFilePath.let {
                File(requireNotNull(it) { "backup path is not set" })
            }
            val rule =
                if (ruleCode == 0) null else RuleSetting.getByCode(ruleCode)
            // A code of 0 selects the zip backup of all flagged types; any other code picks a
            // single type through getByCode.
            val createdBackupFile: File? =
                if (unzippedTypeCode == 0) {
                    // Creating a zip backup
                    backupManager.makeBackup(
                        backupTypes,
                        rule,
                        backupFile,
                    ) { emit(it) }
                } else {
                    // Creating an unzipped backup (of only 1 type)
                    val backupType = BackupType.getByCode(unzippedTypeCode)
                    // The callback calls emit, so the manager must invoke it from this flow's
                    // coroutine, as flow emissions may not come from another one.
                    backupManager.makeUnzippedBackup(
                        backupType,
                        rule,
                        50,
                        backupFile,
                    ) { emit(it) }
                }
            // A null result counts as failure and is reported with the NO_BACKUP result code.
            if (createdBackupFile == null) {
                commandData = commandData?.copy(
                    message = "The backup was completed with an error",
                    commandSuccess = false,
                    resultCode = ObmeniaScaleResults.NO_BACKUP.code.toInt(),
                )
                emit(
                    ProgressBarData(
                        stringInfo = "Error: backup file not found",
                        commandProgress = commandData,
                    ),
                )
                // Returning here skips the success emission at the end.
                return@flow
            }
        } catch (e: Exception) {
            // e.message may be null, so the texts can read "Error: null".
            commandData = commandData?.copy(
                message = "Error: ${e.message}",
                errorMessage = e.message,
                commandSuccess = false,
            )
            emit(
                ProgressBarData(
                    stringInfo = "Error: ${e.message}",
                    commandProgress = commandData,
                ),
            )
            return@flow
        }
        LoggerApp.debug("BackupManager", "End of backup creation")
        // Reached only when a file was created; resultCode 0 marks success.
        emit(
            ProgressBarData(
                stringInfoRes = R.string.backup_creation_completed,
                commandProgress = commandData?.copy(
                    commandSuccess = true,
                    resultCode = 0,
                ),
            ),
        )
    }.flowOn(Dispatchers.IO)
}
