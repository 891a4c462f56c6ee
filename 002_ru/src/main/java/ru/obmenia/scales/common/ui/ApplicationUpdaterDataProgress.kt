/*
 * Installs one APK or a list of APKs with the package manager shell command and reports each stage
 * as ProgressBarData emitted into the collecting flow. The Bundle supplies either a single path or
 * a "&&&"-separated list, and the single path wins when both are present. Any failed install emits
 * an error state and returns, which skips later packages, the reboot and the restart. Once every
 * install succeeds it emits a finished state and then, if the flags ask for it, reboots or
 * restarts the UI.
 */
package ru.obmenia.scales.common.ui

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.R
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.CommandProgressData
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData

internal suspend fun FlowCollector<ProgressBarData>.emitApplicationUpdaterDataProgress(data: Bundle?) {
        val pathApk = data?.getString("apkPath")
        val installingInfo = data?.getString("installingInfo")
        // Splitting "a.apk&&&b.apk" gives two paths, while an empty string gives one empty path
        // rather than null.
        val pathApkArr = data?.getString("apkPathList")?.split("&&&")
        val installingInfoArr = data?.getString("installingInfoList")?.split("&&&")
        // A null Bundle and a missing key both count as false.
        val needRestart = data?.getBoolean("needRestart", false) ?: false
        val needReboot = data?.getBoolean("needReboot", false) ?: false
        val commandName = data?.getString("commandName")

        // With no command name, none of the emitted states carries a command result.
        val commandProgressData = commandName?.let { CommandProgressData(it) }

        if (pathApk == null && pathApkArr == null) {
            emit(
                ProgressBarData(
                    R.string.error_get_path_to_apk_file,
                    null,
                    false,
                    commandProgress = commandProgressData?.copy(commandSuccess = false, errorMessage = "File not found")
                )
            )
            return
        }

        if (pathApk != null) {
            emit(ProgressBarData(R.string.installing, installingInfo, true))

            // The "-r" flag replaces an existing install and "-g" grants its runtime permissions.
            val res = ShellHelper().addCmd("pm", "install", "-r", "-g", pathApk).execute()

            // Every result pair must report success in its second part, and an empty result list
            // counts as success.
            if (!res.all { it.second.success }) {
                LoggerApp.error("ObmeniaProgressBarProcessing", "Application installation error.. $pathApk")
                emit(
                    ProgressBarData(
                        R.string.error_install_application,
                        null,
                        false,
                        commandProgress = commandProgressData?.copy(commandSuccess = false, errorMessage = "Installation error")
                    )
                )
                return
            }
        } else if (pathApkArr != null) {
            // Packages install one at a time in list order, and each is paired with the info entry
            // at the same index.
            pathApkArr.forEachIndexed { index, path ->
                // Falls back to a generated description when no info is given for this index
                val currentInstallingInfo = installingInfoArr?.getOrNull(index)
                    ?: "Installing the ${path.split('/').last()} application"
                emit(ProgressBarData(R.string.installing, currentInstallingInfo, true))

                val res = ShellHelper().addCmd("pm", "install", "-r", "-g", path).execute()

                if (!res.all { it.second.success }) {
                    LoggerApp.error("ObmeniaProgressBarProcessing", "Application installation error. $path")
                    emit(
                        ProgressBarData(
                            R.string.error_install_application,
                            null,
                            false,
                            commandProgress = commandProgressData?.copy(commandSuccess = false, errorMessage = "Installation error. $path")
                        )
                    )
                    return
                }
            }
        }

        // This is reached only after every install has succeeded.
        emit(ProgressBarData(indeterminate = false, commandProgress = commandProgressData?.copy(commandSuccess = true)))
        
        if (needReboot) {
            // When both flags are set, the reboot command runs before the UI restart.
            ShellHelper().addCmdReboot().execute()
        }

        if (needRestart) {
            emit(ProgressBarData(R.string.restart_ui, null, false))
            ShellHelper().addCmdStopService().addCmdRestartFront().execute()
        }
}
