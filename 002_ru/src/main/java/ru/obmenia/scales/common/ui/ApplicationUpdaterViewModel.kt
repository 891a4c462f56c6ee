/*
 * Installs one APK or a delimiter-separated list of APKs through shell commands and reports each
 * stage as a cold flow of ProgressBarData that runs on the IO dispatcher. dataProgressDataFlow
 * reads the bundle, can delete the service databases first, then installs either a single APK or a
 * list of APKs. After a single-APK install it can reinstall the Scales front app from the service
 * package's assets, and it can reboot the device or restart the UI. Every shell step goes through
 * ShellHelper and counts as successful only when each returned pair reports success. The fields
 * command, scalesApkFile and frontReinstallSuccess are set during one collection and read by later
 * helpers in that same collection.
 */
package ru.obmenia.scales.common.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import java.io.File
import java.io.IOException
import java.io.InputStream

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.R
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.CommandProgressData
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.common.util.CustomSystemConfigFileSaver
import ru.obmenia.scales.common.util.FileUtil

/**
 * Open so subclasses can reuse the flow; context supplies the package manager, the external files
 * folders, broadcasts and a package context for the service app.
 */
open class ApplicationUpdaterViewModel @Inject constructor(
    protected val context: Context
) : ProgressBarViewModel() {
    /**
     * Used to read version data straight from APK archives on disk, without installing them.
     */
    private val packageManager: PackageManager = context.packageManager
    /**
     * Set only when copyScalesApkFileFromServiceAssets finishes copying and the destination file
     * exists; reinstallFrontApplication reads it.
     */
    private var scalesApkFile: File? = null
    /**
     * Rebuilt from "commandName" at the start of each collection; when it is null, error and
     * success emissions carry no commandProgress.
     */
    private var command: CommandProgressData? = null
    /**
     * Reset to false at the start of reinstallFrontApplication and set to true only after its pm
     * install succeeds; the main flow checks it right after that call.
     */
    private var frontReinstallSuccess = false

    companion object UpdateKeys {
        /**
         * Separates entries in apkPathList and installingInfoList, for example
         * "/a/x.apk&&&/a/y.apk" splits into two paths.
         */
        const val APK_DELIMITER = "&&&"
        const val KEY_BUNDLE_NEED_RESTART = "needRestart"
        const val KEY_BUNDLE_NEED_REBOOT = "needReboot"
    }

    /**
     *
     * @param bundle Bundle
     *  - "apkPath" - путь до файла APK
     *  - "apkPathList" - [Необязательный] список путей до нескольких файлов APK через разделитель [APK_DELIMITER]
     *  - "installingInfo" - [Необязательный] сообщение о процессе установки
     *  - "installingInfoList" - [Необязательный] список сообщений о процессе установки нескольких файлов APK через разделитель [APK_DELIMITER]
     *  - "downgrade" - [Необязательный] установить true, если ранее запушен сценарий "downgrade"
     *  - "packageName" - [Необязательный] название пакета устанавливаемого приложения
     *  - "needRestart" - [Необязательный] перезапустить front после выполнения сценария
     *  - "needReboot" - [необязательный] перезагрузить устройство после выполнения сценария
     *
     * @return Flow<ProgressBarData> поток данных для ProgressBar
     */
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        // With a null bundle every value below becomes null or false, so the missing-path check
        // that follows ends the flow with an error.
        LoggerApp.debug("ProgressBarProcessing", "$bundle")
        val apkPath = bundle?.getString("apkPath")
        val installingInfo = bundle?.getString("installingInfo")
        // getBoolean already returns false for an absent key; the elvis only covers a null bundle.
        val downgrade = bundle?.getBoolean("downgrade") ?: false
        val deleteScales = bundle?.getBoolean("deleteScales") ?: false
        val deleteDatabase = bundle?.getBoolean("deleteDatabase") ?: false
        val packageName = bundle?.getString("packageName")
        val apkPathList = bundle?.getString("apkPathList")
        val installingInfoList = bundle?.getString("installingInfoList")
        val needRestart = bundle?.getBoolean(KEY_BUNDLE_NEED_RESTART, false) ?: false
        val needReboot = bundle?.getBoolean(KEY_BUNDLE_NEED_REBOOT, false) ?: false
        val commandName = bundle?.getString("commandName")
        // Stored in the field so helpers that are not handed it, such as
        // reinstallFrontApplication, can still tag their errors with it.
        command = commandName?.let { CommandProgressData(it) }
        // Either a single apkPath is given, or apkPathList is, with installingInfoList optional.
        if (apkPath == null && apkPathList == null) {
            emitError(
                command,
                R.string.error_get_path_to_apk_file,
                "File not found"
            )
            // Ending here emits no success, so the collector sees the error as the last item.
            return@flow
        }

        // Выполняем удаление данных приложения, если требуется
        if (deleteDatabase) {
            LoggerApp.info("ProgressBarProcessing", "Downgrade. Delete Database")
            // Runs before any pm install, so a failed deletion leaves the installed packages
            // untouched.
            if (!deleteDatabaseFiles()) {
                emitError(command, R.string.error_install_application, "Database Deletion error...")
                return@flow
            }
        }


        // Основная логика установки/обновления приложения
        val installationSuccess = if (apkPath == null) {
            // The earlier check guarantees apkPathList is non-null when apkPath is null. This
            // branch never stops running apps and never passes the downgrade flag.
            installMultipleApks(apkPathList!!, installingInfoList, command)
        } else {
            packageName?.let {
                LoggerApp.debug("ProgressBarProcessing", "packageName = ${packageName}")
                // Only the single-APK branch force-stops anything, and only when packageName is
                // given.
                stopAllApplications(it)
            }

            installApk(apkPath, installingInfo, downgrade, command)
        }
        LoggerApp.debug("ProgressBarProcessing", "installationSuccess: ${installationSuccess}")
        // When installApk fails at the copy step it emits nothing itself, so this is the only
        // error in that case; the other failure paths have already emitted their own error before
        // this one.
        if (!installationSuccess) {
            emitError(command, R.string.error_install_application, "Installation error")
            LoggerApp.debug("ProgressBarProcessing", "installation finished!")
            return@flow
        }

        // Процесс после установки
        LoggerApp.debug("ProgressBarProcessing","handlePostInstallation: needReboot=$needReboot needRestart=$needRestart ")
        // This only runs on the single-APK path and only for the service or launcher package.
        // reinstallFrontApplication reports its own failures through emitError, and a failure
        // ends the flow before handlePostInstallation and emitSuccess.
        if (deleteScales && (packageName == "ru.obmenia.scales.service" || packageName == "ru.obmenia.scales.launcher") && apkPath != null) {
            // The asset copy must run first, because reinstallFrontApplication installs whatever
            // file scalesApkFile points to and reports an error when it is absent.
            emitMessage("Reinstalling the Scales application")
            copyScalesApkFileFromServiceAssets()
            reinstallFrontApplication()
            if (!frontReinstallSuccess) {
                return@flow
            }
        }

        // Процесс после установки
        handlePostInstallation(needReboot, needRestart)


        // Успешное завершение
        emitSuccess(command)
        LoggerApp.debug("ProgressBarProcessing", "installation finished!")
    }.flowOn(Dispatchers.IO)


    /**
     * Установить приложение из указанного пути [apkPath].
     *
     * @param apkPath Путь к файлу apk.
     * @param installingInfo [Необязательный] Сообщение в процессе установки.
     * @param downgrade Установка в режиме downgrade (флаг "-d").
     * @param command Данные команды для сообщения о результате.
     *
     * @return true, если установка прошла успешно
     */
    private suspend fun FlowCollector<ProgressBarData>.installApk(
        apkPath: String,
        installingInfo: String?,
        downgrade: Boolean,
        command: CommandProgressData?
    ): Boolean {
        // Shows the indeterminate "installing" state with the optional message before the file is
        // even checked.
        this.emit(ProgressBarData(R.string.installing, installingInfo, indeterminate = true))
        if (!File(apkPath).exists()) {
            emitError(
                command,
                R.string.error_install_application,
                "The $apkPath file not found"
            )
            return false
        }

        // pm installs from this copy in the app's cache_install_files folder, not from the given
        // path; the copy is deleted only on the success path further down.
        val newApkFilePath = copyApkFileToInnerCacheFolder(File(apkPath))
        if (newApkFilePath == null || !newApkFilePath.exists()){
            LoggerApp.error("ProgressBarProcessing", "the apk file could not be copied")
            return false
        }

        // For example, downgrade=true and "/sdcard/a.apk" produce "pm install -d -r -g
        // <cache>/a.apk". -r replaces the existing install and -g grants the requested runtime
        // permissions.
        val cmd = mutableListOf("pm", "install")
        if (downgrade) {
            cmd.add("-d")
        }
        cmd.addAll(listOf("-r", "-g", newApkFilePath.absolutePath))

        val result = ShellHelper().addCmd(*cmd.toTypedArray()).execute()
        // all() on an empty result list returns true, so a run that yields no pairs counts as a
        // success.
        if (!result.all { it.second.success }) {
            LoggerApp.error("ProgressBarProcessing", "Service Application installation error...  ${newApkFilePath}")
            LoggerApp.error("ProgressBarProcessing", "Result $result")
            emitError(
                command,
                R.string.error_install_application,
                "Service Installation error"
            )
            return false
        }

        // Read from the cached copy after the install; a null version (unparseable archive) skips
        // the settings change below.
        val apkFileCodeVersion = getApkVersionCode(newApkFilePath.absolutePath)
        // Only for a downgrade to a version code below 27: clears the PRINTER_SETTINGS field in
        // ms_device_info.txt and saves the file.
        if (downgrade && apkFileCodeVersion != null && apkFileCodeVersion < 27) {
            val deviceInfoFile = File(
                (Constants.PATH_TO_DEVICE_INFO_FOLDER + "/ms_device_info.txt")
            )
            val deviceInfoSaver = CustomSystemConfigFileSaver(deviceInfoFile)
            deviceInfoSaver.updateFieldValue("PRINTER_SETTINGS", null)
            deviceInfoSaver.save(context)
        }
        newApkFilePath.delete()

        return true
    }

    /**
     * Returns null when the archive cannot be parsed. From Android P onward it uses
     * longVersionCode, and on older versions it widens the int versionCode.
     */
    private fun getApkVersionCode(apkPath: String): Long? {
        val packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo?.longVersionCode
        } else {
            packageInfo?.versionCode?.toLong()
        }
    }

    /**
     * Останавливаем приложение "ScalesService" или "ScalesFront" перед установкой новой версии
     *
     * @param packageName Название обновляемого приложения
     */
    private suspend fun FlowCollector<ProgressBarData>.stopAllApplications(
        packageName: String?
    ): Boolean {
        LoggerApp.debug("ProgressBarProcessing","stopAllApplications")
        // Holds one command. "ru.obmenia.scales.service" stops the service, and any other name,
        // including the launcher, stops "ru.obmenia.scales.front".
        val cmdList = mutableListOf<List<String>>()

        cmdList.add(
            if (packageName == "ru.obmenia.scales.service") {
                listOf(
                    "am",
                    "force-stop",
                    "ru.obmenia.scales.service"
                )
            } else {
                listOf(
                    "am",
                    "force-stop",
                    "ru.obmenia.scales.front"
                )
            }
        )

        cmdList.forEach {
            // Runs am force-stop, then a shell snippet that sends SIGTERM to every process whose
            // full command line matches the package name. The pgrep guard avoids calling kill with
            // an empty PID list.
            val result = ShellHelper()
                .addCmd(*it.toTypedArray())
                .addCmd(
                    """
            if pgrep -f ${it.last()} > /dev/null; then 
                kill -15 $(pgrep -f ${it.last()}); 
            fi
            """.trimIndent()
                ).execute()

            if (!result.all { it.second.success }){
                // Stops at the first command whose results are not all successful.
                return false
            }
        }

        return true


    }

    /**
     * Установка нескольких приложений.
     * Файлы apk указываем через [APK_DELIMITER]
     *
     * @param apkPathList Список путей к файлам apk
     * @param installingInfoList [Необязательный] Список сообщений (через [APK_DELIMITER]) на время установки apk-файла
     *              (перечень должен совпадать с [apkPathList])
     * @param command Данные команды для сообщения о результате.
     *
     * @return true, если все приложения установлены успешно
     */
    private suspend fun FlowCollector<ProgressBarData>.installMultipleApks(
        apkPathList: String,
        installingInfoList: String?,
        command: CommandProgressData?
    ): Boolean {
        // Paths and messages are matched by index; a missing or shorter message list falls back to
        // a generated text through getOrNull.
        val apkPathListSplit = apkPathList.split(APK_DELIMITER)
        val installingInfoListSplit = installingInfoList?.split(APK_DELIMITER)
        apkPathListSplit.forEachIndexed { idx, apkPath ->
            val packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0)
            // Fallback example: "/sdcard/upd/tool.apk" with versionName "1.2" gives "Installing
            // the tool.apk 1.2 application"; a null versionName leaves an empty slot.
            emitMessage(
                installingInfoListSplit?.getOrNull(idx)
                    ?: "Installing the ${apkPath.split('/').last()} ${packageInfo?.versionName ?: ""} application"
            )
            // Installs directly from the given path without copying it to the cache. The loop
            // stops at the first failure, and APKs installed before it stay installed.
            val result = ShellHelper().addCmd("pm", "install", "-r", "-g", apkPath).execute()
            if (!result.all { it.second.success }) {
                LoggerApp.error("ProgressBarProcessing","Application installation error. $apkPath")
                LoggerApp.error("ProgressBarProcessing","Result $result")
                emitError(
                    command,
                    R.string.error_install_application,
                    "Installation error. $apkPath"
                )
                return false
            }
        }
        // После установки XQVNC отправляем запрос на запуск VNC-сервера
        if (apkPathList.contains("xqvnc")){
            val intent = Intent("ru.obmenia.scales.launcher.START_STOP_APPLICATION")
            intent.putExtra("package_name", "com.xiaoquan.android.vncserver")
            context.sendBroadcast(intent)
        }
        return true
    }

    private suspend fun FlowCollector<ProgressBarData>.handlePostInstallation(
        needReboot: Boolean,
        needRestart: Boolean
    ) {
        if (needReboot) {
            LoggerApp.warn("ProgressBarProcessing", "reboot device")
            // The reboot command goes through ShellHelper; the flow keeps running afterwards and
            // may still emit items.
            ShellHelper().addCmdReboot().execute()
        }
        if (needRestart) {
            LoggerApp.warn("ProgressBarProcessing", "restart application")
            // Uses the string resource for the restart message, then stops the service and
            // restarts the front app in a single ShellHelper execution.
            emit(ProgressBarData(stringInfoRes = R.string.restart_ui, indeterminate = true))
            ShellHelper()
                .addCmdStopService()
                .addCmdRestartFront()
                .execute()
        }
    }

    /**
     * Переустановка Front приложения.
     */
    private suspend fun FlowCollector<ProgressBarData>.reinstallFrontApplication(){
        LoggerApp.info("ProgressBarProcessing","Downgrade. Reinstall Front")
        // Reset here so a stale true from an earlier call cannot let the main flow skip the
        // failure check.
        frontReinstallSuccess = false
        try {
            val apkPath = scalesApkFile?.absolutePath
            // A null scalesApkFile (the asset copy failed) also fails this check and ends up in
            // the error branch.
            if (scalesApkFile?.exists() == true){
                val info = packageManager.getPackageArchiveInfo(apkPath!!, 0)
                val msg = "Installation Scales version=${info?.versionName}"
                emitMessage(msg)
            } else {
                LoggerApp.warn("ProgressBarProcessing","The apk fle is not exists: ${scalesApkFile?.absolutePath}")
                emitError(
                    command,
                    R.string.error_install_application,
                        "The Scales apk fle is not exists"
                )
                return
            }
            LoggerApp.info("ProgressBarProcessing","installation: ${scalesApkFile?.absolutePath}")
            // -d allows installing over a newer front version; -r and -g work as in installApk.
            val result = ShellHelper().addCmd("pm", "install", "-d", "-r", "-g", scalesApkFile!!.absolutePath).execute()
            if (result.all { it.second.success }) {
                LoggerApp.info("ProgressBarProcessing","Front app installation: success")
                frontReinstallSuccess = true
            }else {
                LoggerApp.error("ProgressBarProcessing","Front Application installation error... ${scalesApkFile?.absolutePath}")
                LoggerApp.error("ProgressBarProcessing","Result $result")
                emitError(
                    command,
                    R.string.error_install_application,
                    "Front Installation error"
                )
                return
            }

        } catch (e: Exception) {
            LoggerApp.error("ProgressBarProcessing","Front Application installation error", e)
            emitError(
                command,
                R.string.error_install_application,
                "Error install Front app"
            )
            return
        }
    }

    private suspend fun copyScalesApkFileFromServiceAssets(){
        try {
            // A null external files dir throws at the !!, which the catch logs, leaving
            // scalesApkFile unchanged.
            val cacheFolder = context.getExternalFilesDir("cache_load_files")!!
            val destinationPath = "${cacheFolder.absolutePath}/scales.apk"
            // This context of the service package gives access to its assets; the local name
            // shadows the injected context for the rest of the block.
            val context = context.createPackageContext("ru.obmenia.scales.service", Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
            // Picks the first asset path under "apps", searched recursively, that contains
            // "scales"; when none matches, nothing is copied.
            val apkPath = listAssetFiles("apps", context).firstOrNull{ it.contains("scales")}
            if (apkPath != null){
                if (copyFromAssets(apkPath, destinationPath, context)){
                    if (File(destinationPath).exists()){
                        scalesApkFile = File(destinationPath)
                    }
                }
            }
        } catch (e: Exception) {
            LoggerApp.error("ProgressBarProcessing", e.message ?: "", e)
        }
    }

    /**
     * Копирует файл apk во внутреннюю папку кэша приложения.
     *
     * @return скопированный файл или null при ошибке
     */
    private fun copyApkFileToInnerCacheFolder(apk: File): File? {
        try {
            // A path that exists but is not a directory is deleted and recreated. A null result
            // skips creation, and the !! further down then throws into the catch, returning null.
            val cacheFolder = context.getExternalFilesDir("cache_install_files")
            if (cacheFolder != null && cacheFolder.exists()) {
                if (!cacheFolder.isDirectory) {
                    cacheFolder.delete()
                    cacheFolder.mkdirs()
                }
            } else {
                cacheFolder?.mkdirs()
            }
            val newApkPath = "${cacheFolder!!.absolutePath}/${apk.name}"
            val oldApkFile = File(newApkPath)
            // The old copy is deleted up front, and copyTo with overwrite=true also replaces any
            // file still there.
            if (oldApkFile.exists()) {
                oldApkFile.delete()
            }
            val newApkFile = File(newApkPath)
            apk.copyTo(newApkFile, true)
            if (newApkFile.exists()) {
                return newApkFile
            }
        } catch (e: Exception) {
            LoggerApp.error("ProgressBarProcessing", e.message ?: "", e)
        }
        return null
    }

    @Throws(IOException::class)
    private fun listAssetFiles(path: String, context: Context): MutableList<String> {
        val names: MutableList<String> = mutableListOf()
        val list: Array<String> = context.assets.list(path) ?: return names
        if (list.isNotEmpty()) {
            for (file in list) {
                val subNames = listAssetFiles("$path/$file", context)
                if (subNames.isNotEmpty()) {
                    names.addAll(subNames)
                } else {
                    names.add("$path/$file")
                }
            }
        }
        return names
    }

    private fun copyFromAssets(inputPath: String, outputPath: String, context: Context): Boolean {
        try {
            // An existing output file is handed to FileUtil.createNewFile; otherwise the parent
            // folders are created before writing.
            val exist = File(outputPath).exists()
            if (exist){
                FileUtil.createNewFile(outputPath)
            } else {
                val dirCreate = outputPath.substringBeforeLast('/')
                val file = File(dirCreate)
                file.mkdirs()
            }
            val input: InputStream = context.assets.open(inputPath)
            val file = File(outputPath)
            // readBytes loads the whole asset into memory before writing it out, and use closes
            // the stream even when writing fails.
            input.use { file.writeBytes(it.readBytes()) }
            return true
        } catch (e: Exception) {
            LoggerApp.error("ProgressBarProcessing", "Error copy from asset", e)
        }
        return false
    }

    /**
     * функция удаления файлов базы данных сервисного приложения
     */
    private suspend fun deleteDatabaseFiles(): Boolean {
        // Удаляем файлы из папки databases
        LoggerApp.info("ProgressBarProcessing", "Downgrade. Delete Database")
        // Removes three database files of the service app and their -journal files. rm -f does not
        // fail when a file is already missing.
        val cmdList =
            listOf(
                listOf(
                    "rm",
                    "-rf",
                    "/data/data/ru.obmenia.scales.service/databases/scales_obmenia.db"
                ),
                listOf(
                    "rm",
                    "-rf",
                    "/data/data/ru.obmenia.scales.service/databases/scales_obmenia.db-journal"
                ),
                listOf(
                    "rm",
                    "-rf",
                    "/data/data/ru.obmenia.scales.service/databases/obmenia_predictions.db"
                ),
                listOf(
                    "rm",
                    "-rf",
                    "/data/data/ru.obmenia.scales.service/databases/obmenia_predictions.db-journal"
                ),
                listOf(
                    "rm",
                    "-rf",
                    "/data/data/ru.obmenia.scales.service/databases/obmenia_label_printing.db"
                ),
                listOf(
                    "rm",
                    "-rf",
                    "/data/data/ru.obmenia.scales.service/databases/obmenia_label_printing.db-journal"
                )
            )
        // Each path runs as its own shell call, and the first call whose results are not all
        // successful returns false; files removed before it stay removed.
        cmdList.forEach {
            val result = ShellHelper().addCmd(*it.toTypedArray()).execute()
            if (!result.all { it.second.success }) {
                return false
            }
        }
        return true
    }

    /**
     * Процесс завершён с ошибкой
     */
    private suspend fun FlowCollector<ProgressBarData>.emitError(command: CommandProgressData?, label: Int, errorMsg: String) {
        // Shows the label resource, and when command is non-null it attaches a copy carrying the
        // error text and commandSuccess=false.
        emit(ProgressBarData(stringInfoRes = label, indeterminate = true, commandProgress = command?.copy(
            message = errorMsg,
            commandSuccess = false
        )))
    }

    /**
     * Процесс завершён успешно
     */
    private suspend fun FlowCollector<ProgressBarData>.emitSuccess(command: CommandProgressData?) {
        // Carries no message or label, only the command copy marked successful, or null when no
        // commandName was given.
        emit(ProgressBarData(indeterminate = true, commandProgress = command?.copy(
            commandSuccess = true
        )))
    }

    private suspend fun FlowCollector<ProgressBarData>.emitMessage(message: String) {
        // Sends literal text, not a string resource, so the generated messages appear exactly as
        // built.
        emit(ProgressBarData(stringInfo = message, indeterminate = true))
    }
}
