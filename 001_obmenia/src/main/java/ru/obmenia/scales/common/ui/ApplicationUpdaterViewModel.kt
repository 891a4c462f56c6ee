/*
 * Turns a Bundle of install options into a flow of ProgressBarData updates while running
 * package-manager shell commands that install one APK or a delimited list of APKs. Before
 * installing, it can delete a database file. After a successful install it can reinstall a front
 * APK copied from another package's assets, and then reboot or restart services. A failed install
 * emits an error state and ends the flow, so no later step runs. The whole flow runs on
 * Dispatchers.IO, so the blocking shell calls run on an IO thread instead of the collector's
 * thread.
 */
package ru.obmenia.scales.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.R
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.base.ExecutionResult

/**
 * ViewModel that gives ProgressBarViewModel its install steps. The context is used only in the
 * front reinstall branch, to reach the external files directory and another package's context.
 */
@SuppressLint("DiscouragedApi", "LogNotTimber")
class ApplicationUpdaterViewModel @Inject constructor(val context: Context) : ProgressBarViewModel() {

    /**
     * The flow is cold: nothing runs until it is collected, and each new collection runs every
     * shell command again.
     */
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        Log.w("ObmeniaProgressBarProcessing", bundle.toString())
        val apkPath: String? = bundle?.getString("apkPath")
        val installingInfo: String? = bundle?.getString("installingInfo")
        // getBoolean returns false for a missing key, and the elvis operator covers a null bundle,
        // so every flag defaults to false.
        val downgrade: Boolean = bundle?.getBoolean("downgrade") ?: false
        val deleteScales: Boolean = bundle?.getBoolean("deleteScales") ?: false
        val deleteDatabase: Boolean = bundle?.getBoolean("deleteDatabase") ?: false
        val packageName: String? = bundle?.getString("packageName")
        val apkPathList: String? = bundle?.getString("apkPathList")
        val installingInfoList: String? = bundle?.getString("installingInfoList")
        val needRestart: Boolean = bundle?.getBoolean(KEY_BUNDLE_NEED_RESTART, false) ?: false
        val needReboot: Boolean = bundle?.getBoolean(KEY_BUNDLE_NEED_REBOOT, false) ?: false
        // When commandName is absent, command is null, so every command?.copy below gives null
        // commandData and only resId and info are reported.
        val command = bundle?.getString("commandName")?.let { CommandProgressData(commandName = it) }
        // The flow needs either apkPath or both list strings. For example, apkPathList with no
        // installingInfoList fails here, even though each list item has its own info fallback
        // further down.
        if (apkPath == null && (apkPathList == null || installingInfoList == null)) {
            emit(
                ProgressBarData(
                    resId = R.string.error_get_path_to_apk_file,
                    showProgress = false,
                    commandData = command?.copy(
                        message = "File not found",
                        success = false,
                    ),
                ),
            )
            return@flow
        }

        if (deleteDatabase) {
            LoggerApp.info("ObmeniaProgressBarProcessing", "Downgrade. Delete Database")
            // Only the result of the database file removal is checked
            val resultDb: List<Pair<String, ExecutionResult>> = ShellHelper()
                .addCmd("rm", "-rf", "/data/data/ru.obmenia.scales.service/databases/scales_obmenia.db").execute()
            ShellHelper()
                .addCmd("rm", "-rf", "/data/data/ru.obmenia.scales.service/databases/scales_obmenia.db-journal").execute()

            // all() on an empty result list is true. On failure the error is emitted but the flow
            // does not return, so installation still goes ahead after it.
            if (!resultDb.all { it.second.success }) {
                LoggerApp.error("ObmeniaProgressBarProcessing", "Database Deletion error...")
                emit(
                    ProgressBarData(
                        resId = R.string.error_install_application,
                        showProgress = false,
                        commandData = command?.copy(
                            message = "Database Deletion error...",
                            success = false,
                        ),
                    ),
                )
            }
        }

        if (apkPath == null) {
            // Example: "a.apk&&&b.apk" becomes ["a.apk", "b.apk"], and the info entry at the same
            // index is paired with each path.
            val pathApkList: List<String>? = apkPathList?.split(UpdateKeys.APK_DELIMITER)
            val installingInfoList: List<String>? = installingInfoList?.split(UpdateKeys.APK_DELIMITER)
            // The APKs install one after another. The first failure stops the loop, and APKs
            // installed before it stay installed.
            pathApkList?.forEachIndexed { index, pathToApk ->
                val info: String = installingInfoList?.getOrNull(index) ?: "Installing the ${
                pathToApk.split(
                    "/",
                ).last()
                } application"
                // The fallback info takes the text after the last "/", so "/sdcard/x/app.apk"
                // gives "Installing the app.apk application".
                emit(
                    ProgressBarData(
                        resId = R.string.installing,
                        info = info,
                        showProgress = true,
                    ),
                )
                // -r replaces an installed package and -g grants runtime permissions. There is no
                // -d here, so the downgrade flag only affects the single-APK path.
                val results: List<Pair<String, ExecutionResult>> = ShellHelper()
                    .addCmd("pm", "install", "-r", "-g", pathToApk).execute()
                if (!results.all { it.second.success }) {
                    LoggerApp.error("ObmeniaProgressBarProcessing", "Application installation error. $pathToApk")
                    LoggerApp.error("ObmeniaProgressBarProcessing", "Result $results")
                    emit(
                        ProgressBarData(
                            resId = R.string.error_install_application,
                            showProgress = false,
                            commandData = command?.copy(
                                message = "Installation error. $pathToApk",
                                success = false,
                            ),
                        ),
                    )
                    return@flow
                }
            }
        } else {
            emit(
                ProgressBarData(
                    resId = R.string.installing,
                    info = installingInfo,
                    showProgress = true,
                ),
            )
            // Example: with downgrade true the command is "pm install -d -r -g <apkPath>".
            val cmdInstall = mutableListOf<String>("pm", "install")
            if (downgrade) {
                cmdInstall.add("-d")
            }
            cmdInstall.addAll(listOf("-r", "-g", apkPath))

            val results: List<Pair<String, ExecutionResult>> = ShellHelper()
                .addCmd(*cmdInstall.toTypedArray()).execute()

            if (!results.all { it.second.success }) {
                LoggerApp.error("ObmeniaProgressBarProcessing", "Service Application installation error...  $apkPath")
                LoggerApp.error("ObmeniaProgressBarProcessing", "Result $results")
                emit(
                    ProgressBarData(
                        resId = R.string.error_install_application,
                        showProgress = false,
                        commandData = command?.copy(
                            message = "Service Installation error",
                            success = false,
                        ),
                    ),
                )
                return@flow
            }
        }

        // This success state carries no resId and is emitted before the front reinstall, so a
        // later front error arrives after a success state.
        emit(
            ProgressBarData(
                showProgress = false,
                commandData = command?.copy(
                    success = true,
                ),
            ),
        )

        // Because of the apkPath check, the front reinstall runs only in single-APK mode, and only
        // for the two listed package names.
        if (deleteScales && packageName in listOf("ru.obmenia.scales.service", "ru.obmenia.scales.launcher") && apkPath != null) {
            LoggerApp.info("ObmeniaProgressBarProcessing", "Downgrade. Reinstall Front")
            try {
                // The !! throws if the external files directory is unavailable. The catch below
                // reports that as a front install error.
                val cacheDir: File = context.getExternalFilesDir("cache_load_files")!!
                val outputFile: String = cacheDir.absolutePath + "/scales.apk"
                val packageContext = context.createPackageContext("ru.obmenia.scales.service", Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
                // Takes the first asset under "apps" whose name contains "scales".
                val path = listAssetFiles("apps", packageContext).firstOrNull { it.contains("scales") }

                // If no asset matches, the copy returns false, or the file is missing, nothing is
                // emitted. Only the missing-file case is logged, and the flow goes on to the
                // reboot and restart steps.
                if (path != null) {
                    val resultCopy = copyFromAssets(path, outputFile, packageContext)

                    if (resultCopy) {
                        val file = File(outputFile)
                        if (!file.exists()) {
                            LoggerApp.error("ObmeniaProgressBarProcessing", "Front outputFile $outputFile not exists")
                        } else {
                            // -d lets this front APK replace a newer installed version.
                            val resultFrontApk = ShellHelper()
                                .addCmd("pm", "install", "-d", "-r", "-g", outputFile).execute()

                            if (!resultFrontApk.all { it.second.success }) {
                                LoggerApp.error("ObmeniaProgressBarProcessing", "Front Application installation error... $outputFile")
                                LoggerApp.error("ObmeniaProgressBarProcessing", "Result $resultFrontApk")
                                emit(
                                    ProgressBarData(
                                        resId = R.string.error_install_application,
                                        showProgress = false,
                                        commandData = command?.copy(
                                            message = "Front Installation error",
                                            success = false,
                                        ),
                                    ),
                                )
                                return@flow
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the context lookup, package lookup or copy are logged and
                // reported. Unlike install failures, the flow does not return here, so the reboot
                // and restart steps still run.
                LoggerApp.error("ObmeniaProgressBarProcessing", e.stackTraceToString())
                emit(
                    ProgressBarData(
                        resId = R.string.error_install_application,
                        showProgress = false,
                        commandData = command?.copy(
                            message = "Error install Front app",
                            success = false,
                        ),
                    ),
                )
            }
        }

        // needReboot and needRestart are read independently, so a caller can request both and the
        // reboot command is issued first.
        if (needReboot) {
            ShellHelper()
                .addCmdReboot()
                .execute()
        }

        if (!needRestart) {
            return@flow
        }

        // The restart_ui state is emitted before the stop and restart commands run.
        emit(
            ProgressBarData(
                resId = R.string.restart_ui,
                showProgress = false,
            ),
        )
        ShellHelper()
            .addCmdStopService()
            .addCmdRestartFront()
            .execute()
    }
        .flowOn(Dispatchers.IO)

    /**
     * The companion object is named UpdateKeys, so callers reach these keys as
     * UpdateKeys.KEY_BUNDLE_NEED_RESTART and similar.
     */
    companion object UpdateKeys {
        const val KEY_BUNDLE_NEED_RESTART = "needRestart"
        const val KEY_BUNDLE_NEED_REBOOT = "needReboot"
        // Callers must join paths and infos with this exact delimiter. A path that itself contains
        // "&&&" would be split into wrong pieces.
        const val APK_DELIMITER = "&&&"
    }
}
