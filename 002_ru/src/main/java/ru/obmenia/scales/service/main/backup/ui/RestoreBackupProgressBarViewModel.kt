/*
 * Turns a restore request carried in a Bundle into a cold Flow of progress-bar states. It reads
 * the backup path, rule code, restart flag, command name and per-type flags, runs the restore, and
 * emits one final state for an exception, a success or any other result. Progress during the
 * restore goes through a callback built around the flow's own collector. After a success a reboot
 * may be scheduled, and a front restart follows when it was requested.
 */
package ru.obmenia.scales.service.main.backup.ui

import android.os.Bundle
import android.util.Log
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

class RestoreBackupProgressBarViewModel @Inject constructor(
    private val backupManager: BackupManager,
    private val userScales: UserScales,
) : ProgressBarViewModel() {
    override fun dataProgressDataFlow(
        bundle: Bundle?,
    ): Flow<ProgressBarViewModel.Companion.ProgressBarData> = flow {
        val backupPath = bundle?.getString("backup_path").orEmpty()
        // A code of 0, which a null bundle also gives, means no rule setting is passed to the
        // restore.
        val ruleCode = bundle?.getInt("rule_code") ?: 0
        val needRestartAfterDeploy = bundle?.getBoolean("needRestart", false) ?: false
        val commandName = bundle?.getString("commandName")

        // Without a command name, every emitted state carries null commandProgress.
        val commandProgress = commandName?.let {
            ProgressBarViewModel.Companion.CommandProgressData(it)
        }

        val backupPathFile = File(backupPath)
        // Only types whose flag name is true in the bundle are restored, so a null bundle selects
        // none.
        val selectedTypes = BackupType.entries
            .filter { bundle?.getBoolean(it.flagName) == true }
            .toMutableList()
        var backupResult: ObmeniaScaleResults? = null
        try {
            Log.e(
                "ProgressBarProcessing",
                "Restored types: ${selectedTypes.joinToString { "${it.name} " }}",
            )
            // The collector is handed to the progress callback, so intermediate states are emitted
            // during this call.
            backupResult = backupManager.secureRestore(
                zip = backupPathFile,
                onlySelected = selectedTypes,
                ruleSetting = ruleCode.takeIf { it != 0 }?.let {
                    RuleSetting.getByCode(it)
                },
                callback = { emit(it) },
            )
        } catch (e: Exception) {
            emit(
                ProgressBarViewModel.Companion.ProgressBarData(
                    stringInfo = "Error: ${e.message}",
                    commandProgress = commandProgress?.copy(
                        message = "Error during backup deployment",
                        errorMessage = e.message,
                        commandSuccess = false,
                    )
                )
            )
            // Ends the flow after the error state, so neither the reboot nor the front restart
            // runs.
            return@flow
        }

        if (backupResult == ObmeniaScaleResults.NO_ERRORS) {
            emit(
                ProgressBarViewModel.Companion.ProgressBarData(
                    stringInfoRes = R.string.backup_restoring_completed,
                    progress = 100,
                    maxProgress = 100,
                    commandProgress = commandProgress?.copy(
                        message = "Backup deployment has been completed",
                        commandSuccess = true,
                        resultCode = backupResult?.code?.toInt(),
                    ),
                )
            )

            // This coroutine runs apart from the flow, which carries on to the restart check; the
            // reboot comes five seconds later and only if the restore reported that it needs one.
            scope.launch(Dispatchers.IO) {
                if (backupManager.lastRestoreRequiresDeviceReboot) {
                    delay(5000L)
                    ShellHelper().addCmdReboot().execute()
                }
            }
        } else {
            // Any result other than NO_ERRORS, including null, ends here with progress at 90 of
            // 100.
            emit(
                ProgressBarViewModel.Companion.ProgressBarData(
                    stringInfo = "Backup deployment has been completed with error ${backupResult?.name}",
                    progress = 90,
                    maxProgress = 100,
                    commandProgress = commandProgress?.copy(
                        message = "Backup deployment has been completed with error",
                        commandSuccess = false,
                        resultCode = backupResult?.code?.toInt(),
                    ),
                )
            )
        }

        // Reached after either outcome that did not throw, two seconds after the final state is
        // emitted.
        if (needRestartAfterDeploy) {
            delay(2000L)
            ShellHelper().addCmdRestartFront().execute()
        }
    }
}
