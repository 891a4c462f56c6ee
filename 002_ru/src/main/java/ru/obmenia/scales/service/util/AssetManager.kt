/*
 * Copies resources bundled in the app's assets into device storage and keeps them current: a
 * default label image registered in the label repository, scenario folders, category and product
 * images, videos, native service binaries and companion APKs. Scenario freshness is tracked in the
 * "scenarios_metadata" preferences, with one structure hash per scenario name plus a "version" key
 * built from the running service's version. The APK path lists files under assets "apps" and
 * parses version numbers out of their names. The check…Actuality methods compare those numbers
 * with installed packages, and installApplicationsFromAssets copies each outdated APK into a cache
 * folder and passes the whole list in one call. Most copies go through copyFromAssets, which
 * reports failure as false instead of throwing.
 */
package ru.obmenia.scales.service.util

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.util.extensions.installApksByServicePackage

/**
 * Holds no mutable state of its own; persistent bookkeeping lives on disk and in preferences, so
 * methods can be called from any component with whatever Context it has.
 */
object AssetManager {
    private const val TAG = "AssetManager"

    /**
     * Проверить файл Mobius (бумага) и при необходимости исправить.
     */
    suspend fun repairDefaultLabelImages(
        context: Context,
        labelImageRepository: ILabelImageRepository,
        replaceIfExists: Boolean
    ) {
        val labelImagesDir = context.getExternalFilesDir("labelImages")
        val imagePath = File(labelImagesDir, "labelImage0.jpg").absolutePath
        // An existing image is kept untouched unless the caller asks for replacement, so a plain
        // startup call does not reset a user-changed image.
        if (File(imagePath).exists() && !replaceIfExists) return

        val inputPath = "labelImage0.jpg"
        // A failed copy returns before the repository is touched, so the stored record never
        // points at a file that was not written.
        if (!copyFromAssets(inputPath, imagePath, context)) return

        val imageFile = File(imagePath)
        if (!imageFile.exists()) return

        // With inJustDecodeBounds set, decodeFile reads only the image header, fills
        // outWidth/outHeight and returns no bitmap, so no pixel memory is allocated just to learn
        // the size.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        bitmap?.recycle()

        // Stored sizes are pixels divided by 8 with integer truncation, e.g. 390 x 240 px is saved
        // as 48 x 30; if the header could not be read, outWidth is -1 and -1 / 8 gives 0.
        val width = options.outWidth
        val height = options.outHeight
        LoggerApp.debug(
            TAG,
            "Mobius Tape. width: " + width + " height: " + height + " (" + width / 8 + "" + height / 8 + ")"
        )

        val existingLabelImageDto = labelImageRepository.getByNumber(0)
        // An existing record for number 0 keeps all its other fields and only gets the new path
        // and sizes. Without one, a record is built with the remaining constructor fields set to 0
        // and false.
        val labelImageDtoToSave = existingLabelImageDto?.copy(
            src = imagePath,
            width = width / 8,
            height = height / 8
        ) ?: LabelImageDto(0, 0, imagePath, width / 8, height / 8, false, false)

        labelImageRepository.save(labelImageDtoToSave)
    }

    /**
     * Хеш структуры сценария: пути и время изменения его файлов (содержимое не читается).
     */
    private fun getScenariosStructureHash(scenario: File): String =
        StringBuilder().apply {
            // Entries come from the sorted file list, so the same tree always yields the same
            // text. Each entry is "absolute path>last-modified time", so renaming, adding,
            // removing or touching any file changes the hash while file contents are never read.
            listScenarioFilesInObmeniaScales(scenario).forEach { file ->
                append("${file.absolutePath}>${file.lastModified()}")
            }
        }.toString().toByteArray().let { MD5.calculateMD5(it) }.joinToString("") {
            // Each digest byte is written as unsigned hex without zero padding (0x0A becomes "a").
            // The result is only ever compared with strings produced by this same method.
            it.toUByte().toString(16)
        }

    private fun getScenarioVersionFromService(context: Context): String {
        val packageManager = context.packageManager
        val currentPackageName = context.applicationInfo.packageName
        val serviceVersion = HandlerVersion(packageManager, currentPackageName)
        // The stored "version" value is the service's version name and a numeric timestamp from
        // its version date, separated by "|". A new build with the same name but a different date
        // still counts as a change.
        return serviceVersion.getVersionName() + "|" + serviceVersion.getVersionDate().time.time + "|"
    }


    /**
     * A scenario folder under APP_SCENARIOS_PATH is reinstalled when its stored hash differs from
     * the disk, when the folder is missing, or when the stored service version differs. The
     * version case means that after a service update every scenario is recopied once. Only
     * top-level names in assets "Scenarios" are considered.
     */
    fun repairDefaultScenarios(context: Context) {
        val metadata = SharedPreferencesWrapper(context, "scenarios_metadata")

        // With no asset listing the method returns before reading or writing any metadata.
        val scenariosToInstall = context.assets.list("Scenarios") ?: return
        val serviceVersion = getScenarioVersionFromService(context)
        val storageVersion = metadata.getValueString("version")
        val serviceIsActual = serviceVersion == storageVersion
        LoggerApp.debug(
            TAG,
            "The scenarios version is actual: " + serviceIsActual + " (" + serviceVersion + " != " + storageVersion + ")"
        )

        for (scenarioName in scenariosToInstall) {
            val scenarioFile = File(Constants.APP_SCENARIOS_PATH, scenarioName)
            val scenarioStorageHash = metadata.getValueString(scenarioName)
            // The hash is taken from the current disk state, so any edit made on the device since
            // the last run changes file times and forces a reinstall.
            val scenarioActualHash = getScenariosStructureHash(scenarioFile)

            // All three conditions must hold to skip; any single mismatch leads to
            // delete-and-copy.
            if (scenarioActualHash == scenarioStorageHash && scenarioFile.exists() && serviceIsActual) {
                LoggerApp.debug(TAG, "The scenario is actual: $scenarioName")
                continue // Сценарий актуален, продолжаем
            }
            // Удаляем старый сценарий
            scenarioFile.deleteRecursively()
            // Копируем новый сценарий
            copyScenarioFromAssets(context, "Scenarios/$scenarioName", scenarioFile)

            if (scenarioFile.exists()) {
                // The hash is recomputed after copying because the fresh files have new
                // modification times; saving the pre-copy hash would force a recopy on every run.
                val freshScenarioActualHash = getScenariosStructureHash(scenarioFile)
                metadata.save(scenarioName, freshScenarioActualHash)
                // "version" is written per scenario, so its final value comes from the last
                // scenario that was not skipped. If that copy failed, the key is cleared,
                // serviceIsActual is false on the next run and every scenario is recopied.
                metadata.save("version", serviceVersion)
            } else {
                metadata.save(scenarioName, null as String?)
                metadata.save("version", null as String?)
            }
            LoggerApp.debug(TAG, "Updated scenario: $scenarioName")
        }
    }

    /**
     * Рекурсивный поиск всех файлов в папке сценария.
     *
     * @param scenarioFolder Папка сценария
     * @return Отсортированный список файлов
     */
    private fun listScenarioFilesInObmeniaScales(scenarioFolder: File): List<File> {
        val files = mutableListOf<File>()
        if (scenarioFolder.exists() && scenarioFolder.isDirectory) {
            scenarioFolder.listFiles()?.forEach { file ->
                val nestedFiles = listScenarioFilesInObmeniaScales(file)
                if (nestedFiles.isNotEmpty()) {
                    files.addAll(nestedFiles)
                } else {
                    files.add(file)
                }
            }
            // Sorting by File natural order, i.e. by path, makes the result independent of the
            // order listFiles returns.
            return files.sorted()
        }
        return files
    }

    /**
     * Получение всех файлов в папке Scenarios в папке assets
     */
    fun listAssetsScenariosFiles(context: Context): List<String> =
        mutableListOf<String>().apply {
            // Only the immediate children of "Scenarios" are returned, with no recursion, unlike
            // listAssetFiles.
            context.assets.list("Scenarios")?.forEach { add(it.toString()) }
        }

    /**
     * Копирует сценарий из assets в целевую папку, сохраняя структуру подкаталогов.
     *
     * @param context Контекст
     * @param assetsPath Путь в assets (например, "scenarios/mobius")
     * @param targetDir Целевая папка
     */
    private fun copyScenarioFromAssets(context: Context, assetsPath: String, targetDir: File) {
        // The nested helper walks the asset tree and mirrors it under currentTargetDir; a null
        // listing ends that branch silently.
        fun copyRecursive(path: String, currentTargetDir: File) {
            val items = context.assets.list(path) ?: return

            for (item in items) {
                val itemPath = "$path/$item"
                val outputFile = File(currentTargetDir, item)

                // An entry counts as a folder only when listing it yields children, so anything
                // with an empty listing goes down the file branch.
                if (!isAssetDirectory(context.assets, itemPath)) {
                    // Это файл - копируем его
                    outputFile.parentFile?.mkdirs() // Создаём родительские директории
                    // Both streams are closed by use even when copyTo throws; the exception itself
                    // propagates to repairDefaultScenarios.
                    context.assets.open(itemPath).use { input ->
                        FileOutputStream(outputFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                } else {
                    // Это папка - рекурсивно копируем содержимое
                    outputFile.mkdirs() // Создаём целевую папку
                    copyRecursive(itemPath, outputFile)
                }
            }
        }

        // Создаём корневую целевую папку
        targetDir.mkdirs()
        // The root is created first, so the folder exists even when the asset path has no entries,
        // which lets the caller's exists() check succeed.
        copyRecursive(assetsPath, targetDir)
    }

    /**
     * Проверяет, является ли путь в assets папкой (непустой список содержимого).
     */
    private fun isAssetDirectory(assets: android.content.res.AssetManager, path: String): Boolean {
        // Any listing error is treated as "not a folder", sending the path to the file-copy
        // branch.
        return try {
            assets.list(path)?.isNotEmpty() == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Проверить папку Categories и при необходимости исправить.
     */
    fun repairDefaultCategories(context: Context) {
        val applicationContext = context.applicationContext
        // listAssetFiles returns paths that keep the "Categories/" prefix, so e.g.
        // "Categories/fruit/apple.png" is written to APP_DIRECTORY_PATH +
        // "/Categories/fruit/apple.png", mirroring the asset tree.
        val listProductsFiles = listAssetFiles("Categories", applicationContext)
        for (i in listProductsFiles.indices) {
            val inputPath = listProductsFiles[i]
            val outputPath = Constants.APP_DIRECTORY_PATH + "/" + listProductsFiles[i]

            // Every file is copied on every call, replacing existing ones; the Boolean result is
            // not checked.
            copyFromAssets(inputPath, outputPath, context)
        }
    }

    /**
     * Проверить папку Products и при необходимости исправить.
     */
    fun repairDefaultImages(context: Context) {
        val applicationContext = context.applicationContext
        // Same scheme as repairDefaultCategories for the "Products" asset tree: full paths are
        // kept and every file is overwritten on each call.
        val listProductsFiles = listAssetFiles("Products", applicationContext)
        for (i in listProductsFiles.indices) {
            val inputPath = listProductsFiles[i]
            val outputPath = Constants.APP_DIRECTORY_PATH + "/" + listProductsFiles[i]

            copyFromAssets(inputPath, outputPath, context)
        }
    }

    /**
     * Проверить файл видеозаставки и при необходимости исправить.
     */
    fun repairDefaultScreensaverFile(context: Context) {
        val inputPath = "screensaver.mp4"
        val fileName = "screensaver.mp4"
        val screensaverDir = context.getExternalFilesDir("screensaver")
        var outputPath = File(screensaverDir, fileName).absolutePath
        // replaceAfter keeps the path up to the first "data" and swaps everything after it for the
        // other package's files/screensaver folder. For example, ".../Android/data/<this
        // package>/files/screensaver/screensaver.mp4" becomes ".../Android/data/<package in the
        // literal>/files/screensaver/screensaver.mp4". If "data" does not occur, the path is left
        // unchanged.
        outputPath = outputPath.replaceAfter("data", "/ru.obmenia.scales.front/files/screensaver/$fileName")

        val file = File(outputPath)
        // An existing video is never overwritten, so replacing it requires deleting the file
        // first.
        if (file.exists()) {
            return
        }
        copyFromAssets(inputPath, outputPath, context)
    }

    /**
     * Copies every asset under "service/<arch>" into filesDir/nativeservice on each call. Only the
     * last path segment is kept, so files with the same name in different subfolders land on the
     * same output file and the last one listed wins.
     */
    fun repairNativeService(context: Context, arch: String) {
        val listProductsFiles =
            listAssetFiles("service/$arch", context.applicationContext)
        val outputDir = File(context.filesDir, "nativeservice")
        for (i in listProductsFiles.indices) {
            val inputPath = listProductsFiles[i]
            val outputPath = outputDir.absolutePath + "/" + listProductsFiles[i].split("/").last()
            Log.d(TAG, "listProductsFiles[" + i + "]=" + inputPath + " | " + "outputPath=" + outputPath)

            copyFromAssets(inputPath, outputPath, context)
            val file = File(outputPath)
            if (file.exists()) {
                // Executable for all users (ownerOnly = false); the writable and readable calls
                // use their default owner-only scope.
                file.setExecutable(true, false)
                file.setWritable(true)
                file.setReadable(true)
            }
        }
    }

    /**
     * Проверить файл видеоинструкции о смене бумаги и при необходимости исправить.
     */
    fun repairReplacingPaperVideoFile(context: Context) {
        // With no external files directory nothing is copied.
        val videoDir = context.getExternalFilesDir("replacingPaper") ?: return

        val models = listOf(
            "instructions_for_replacing_paper_725.mp4", // 725 model
            "instructions_for_replacing_paper_727.mp4", // 727 model
            "instructions_for_replacing_paper_722.mp4", // 722 model
        )

        models.forEach { assetsName: String ->
            var outputPath = videoDir.absolutePath
            // Same redirect into the other package's files folder as the screensaver path, one
            // output per asset name; files already present are left alone.
            outputPath = outputPath.replaceAfter("data", "/ru.obmenia.scales.front/files/replacingPaper/$assetsName")
            val file = File(outputPath)
            if (!file.exists()) {
                copyFromAssets(assetsName, outputPath, context)
            }
        }
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkScalesVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        // With no "apps" assets there is nothing to install, so the app counts as current.
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionName(context, "ru.obmenia.scales.front")
        val archiveName = filters.find { it.contains("scales") }
        val actualVersionCode = getApplicationVersionNameByArchiveName(archiveName)
        // A missing archive gives "0.0.0-00000000" as the bundled version. Any installed non-null
        // version then compares as newer or equal, and a missing installed name compares lower and
        // reports false.
        return compareScalesVersionNames(currentVersionCode, actualVersionCode) >= 0
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkLauncherVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionCode(context, "ru.obmenia.scales.launcher")
        val archiveName = filters.find { it.contains("applauncher") }
        val actualVersionCode = getApplicationVersionCodeByArchiveName(archiveName)
        // A package that is not installed yields null and therefore false, which makes
        // installApplicationsFromAssets queue its APK. A bundled code that could not be parsed
        // becomes 0, so any installed version passes.
        return (currentVersionCode != null && currentVersionCode >= actualVersionCode)
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkAdbVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionCode(
            context,
            "ru.obmenia.appadb"
        )
        val archiveName = filters.find { it.contains("appadb") }
        val actualVersionCode = getApplicationVersionCodeByArchiveName(archiveName)
        return (currentVersionCode != null && currentVersionCode >= actualVersionCode)
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkSnmpVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionCode(
            context,
            "ru.obmenia.appsnmp"
        )
        val archiveName = filters.find { it.contains("appsnmp") }
        val actualVersionCode = getApplicationVersionCodeByArchiveName(archiveName)
        return (currentVersionCode != null && currentVersionCode >= actualVersionCode)
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkFtpVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionCode(
            context,
            ""
        )
        val archiveName = filters.find { it.contains("") }
        val actualVersionCode = getApplicationVersionCodeByArchiveName(archiveName)
        return (currentVersionCode != null && currentVersionCode >= actualVersionCode)
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkVncVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionCode(
            context,
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) "" else ""
        )
        val archiveName = filters.find {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                it.contains("")
            } else {
                it.contains("")
            }
        }
        val actualVersionCode = getApplicationVersionCodeByArchiveName(archiveName)
        return (currentVersionCode != null && currentVersionCode >= actualVersionCode)
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkRotationWatcherVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionCode(
            context,
            "jp.co.cyberagent.stf.rotationwatcher"
        )
        val archiveName = filters.find { it.contains("approtate") }
        val actualVersionCode = getApplicationVersionCodeByArchiveName(archiveName)
        return (currentVersionCode != null && currentVersionCode >= actualVersionCode)
    }

    /**
     * Проверить версию приложения на актуальность.
     */
    fun checkSshVersionActuality(context: Context): Boolean {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return true
        val currentVersionCode = ExternalAppManager.getInstalledAppVersionCode(
            context,
            "ru.obmenia.appssh"
        )
        val archiveName = filters.find { it.contains("appssh") }
        val actualVersionCode = getApplicationVersionCodeByArchiveName(archiveName)
        return (currentVersionCode != null && currentVersionCode >= actualVersionCode)
    }

    suspend fun installApplicationsFromAssets(context: Context) {
        val filters = listAssetFiles("apps", context.applicationContext)
        if (filters.isEmpty()) return
        // External cache is preferred; the internal cache is used when external storage is
        // unavailable.
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        val downloadDest = File(cacheDir, "installation")
        val apksToInstall = mutableListOf<String>()

        // The staging folder is wiped first, so APKs left from an earlier run are never passed to
        // the installer again.
        FileUtil.deleteFile(downloadDest.absolutePath)

        val apkFtp: String? = filters.find { it.contains("") }
        val apkSnmp = filters.find { it.contains("appsnmp") }
        val apkSsh = filters.find { it.contains("appssh") }
        val apkAdb = filters.find { it.contains("appadb") }
        val apkVncSdk23 = filters.find { it.contains("") }
        val apkVnc = filters.find { it.contains("") }
        val apkRotateWatcher = filters.find { it.contains("approtate") }
        val apkLauncher = filters.find { it.contains("applauncher") }
        val apkScales = filters.find { it.contains("scales") }

        // Each check runs independently and lists the assets again. The order of these blocks sets
        // the order of paths in apksToInstall, with the scales APK added last.
        if (!checkLauncherVersionActuality(context) && apkLauncher != null) {
            // The staging folder is created only once an APK actually needs copying.
            FileUtil.createDirIfNotExist(downloadDest.absolutePath)
            // Only APKs that were copied successfully are queued; a failed copy is logged inside
            // copyFromAssets and skipped.
            if (copyFromAssets(apkLauncher, "${downloadDest.absolutePath}/applauncher.apk", context)) {
                apksToInstall.add("${downloadDest.absolutePath}/applauncher.apk")
            }
        }

        if (!checkAdbVersionActuality(context) && apkAdb != null) {
            FileUtil.createDirIfNotExist(downloadDest.absolutePath)
            if (copyFromAssets(apkAdb, "${downloadDest.absolutePath}/appadb.apk", context)) {
                apksToInstall.add("${downloadDest.absolutePath}/appadb.apk")
            }
        }

        if (!checkFtpVersionActuality(context) && apkFtp != null) {
            FileUtil.createDirIfNotExist(downloadDest.absolutePath)
            if (copyFromAssets(apkFtp, downloadDest.absolutePath + "", context)) {
                apksToInstall.add(downloadDest.absolutePath + "")
            }
        }

        if (!checkSnmpVersionActuality(context) && apkSnmp != null) {
            FileUtil.createDirIfNotExist(downloadDest.absolutePath)
            if (copyFromAssets(apkSnmp, "${downloadDest.absolutePath}/appsnmp.apk", context)) {
                apksToInstall.add("${downloadDest.absolutePath}/appsnmp.apk")
            }
        }

        if (!checkSshVersionActuality(context) && apkSsh != null) {
            FileUtil.createDirIfNotExist(downloadDest.absolutePath)
            if (copyFromAssets(apkSsh, "${downloadDest.absolutePath}/appssh.apk", context)) {
                apksToInstall.add("${downloadDest.absolutePath}/appssh.apk")
            }
        }

        if (!checkVncVersionActuality(context)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {  // SDK 23 (Android 6.0)
                if (apkVncSdk23 != null) {
                    FileUtil.createDirIfNotExist(downloadDest.absolutePath)
                    if (copyFromAssets(apkVncSdk23, downloadDest.absolutePath + "", context)) {
                        apksToInstall.add(downloadDest.absolutePath + "")
                    }
                }
            } else if (apkVnc != null) {
                FileUtil.createDirIfNotExist(downloadDest.absolutePath)
                if (copyFromAssets(apkVnc, downloadDest.absolutePath + "", context)) {
                    apksToInstall.add(downloadDest.absolutePath + "")
                }
            }
        }

        if (!checkRotationWatcherVersionActuality(context) && apkRotateWatcher != null) {
            FileUtil.createDirIfNotExist(downloadDest.absolutePath)
            if (copyFromAssets(apkRotateWatcher, "${downloadDest.absolutePath}/approtate.apk", context)) {
                apksToInstall.add("${downloadDest.absolutePath}/approtate.apk")
            }
        }

        if (!checkScalesVersionActuality(context) && apkScales != null) {
            FileUtil.createDirIfNotExist(downloadDest.absolutePath)
            if (copyFromAssets(apkScales, "${downloadDest.absolutePath}/scales.apk", context)) {
                apksToInstall.add("${downloadDest.absolutePath}/scales.apk")
            }
        }

        val item = apksToInstall.joinToString(";")
        if (item.isNotEmpty()) {
            LoggerApp.info(TAG, "Applications must be updated: " + item)
        }

        if (apksToInstall.size > 0) {
            // All queued paths are handed over in a single call, in the order they were added.
            context.installApksByServicePackage(apksToInstall, false, true)
        }
    }

    /**
     * Сравнение версий приложения по именам версий.
     */
    private fun compareScalesVersionNames(aVersionName: String?, bVersionName: String?): Int {
        try {
            LoggerApp.debug(
                TAG,
                "comparison of versions " + aVersionName + " and " + bVersionName
            )
            // Null ordering: a missing version sorts below a present one, and two missing versions
            // are equal.
            if (aVersionName == null && bVersionName != null) return -1
            if (aVersionName != null && bVersionName == null) return 1
            if (aVersionName == null && bVersionName == null) return 0

            val aVersion = aVersionName!!.split(*charArrayOf()).toTypedArray()
            val bVersion = bVersionName!!.split(*charArrayOf()).toTypedArray()

            val aVersionBase = aVersion[0].split(*charArrayOf())
            val bVersionBase = bVersion[0].split(*charArrayOf())

            val aVersionDate = if (aVersion.size > 1) aVersion[1] else  "00000000"
            val bVersionDate = if (bVersion.size > 1) bVersion[1] else "00000000"

            // Парсим версию "x.y.z" или "x.y.z.w"
            val aPartsBase = aVersionBase
            // The base must have at least three numeric parts; a missing part or a non-number
            // throws, the catch below logs it, and 0 is returned. Unparsable names therefore count
            // as equal, and checkScalesVersionActuality reports the app as current.
            val aMajor = aPartsBase[0].toInt()
            val aMinor = aPartsBase[1].toInt()
            val aPatch = aPartsBase[2].toInt()
            val aBuild = if (aPartsBase.size > 3) aPartsBase[3].toInt() else 0

            val bPartsBase = bVersionBase
            val bMajor = bPartsBase[0].toInt()
            val bMinor = bPartsBase[1].toInt()
            val bPatch = bPartsBase[2].toInt()
            val bBuild = if (bPartsBase.size > 3) bPartsBase[3].toInt() else 0

            // Сравниваем Major
            if (aMajor > bMajor) return 1
            if (aMajor < bMajor) return -1

            // Major равен, сравниваем Minor
            if (aMinor > bMinor) return 1
            if (aMinor < bMinor) return -1

            // Minor равен, сравниваем Patch
            if (aPatch > bPatch) return 1
            if (aPatch < bPatch) return -1

            // Patch равен, сравниваем Build
            if (aBuild > bBuild) return 1
            if (aBuild < bBuild) return -1

            val sdf = SimpleDateFormat("")
            val aBuildDate = sdf.parse(aVersionDate)
            val bBuildDate = sdf.parse(bVersionDate)
            return aBuildDate.compareTo(bBuildDate)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LoggerApp.error(
                TAG,
                "It is not possible to compare the version of the installed Scales application with the version from the archive")
        }
        return 0
    }

    /**
     * Парсинг имени apk-файла для получения версии приложения.
     */
    private fun getApplicationVersionCodeByArchiveName(archive: String?): Long {
        val list =
            archive?.split("-")
        // The second-to-last "-" piece is the version code, e.g. "apps/appssh-1.2-45-release.apk"
        // splits into four pieces and gives 45. A null archive, a single piece or a non-numeric
        // piece falls through to 0.
        list?.getOrNull(list.size - 2)?.toLongOrNull()?.let {
            return it
        }
        return 0
    }

    /**
     * Парсинг имени apk-файла для получения версии приложения.
     */
    private fun getApplicationVersionNameByArchiveName(archive: String?): String {
        val list =
            archive?.split("-")
        val size = list?.size ?: 0
        // Returns "<third-from-last>-<second-from-last>" of the "-" pieces, e.g.
        // "apps/scales-1.4.2-42-release.apk" gives "1.4.2-42". With exactly three pieces the base
        // defaults to "0.0.0", and with two or fewer both parts default.
        return "${if (size > 3) list?.get(list.size - 3) else "0.0.0"}-${if (size > 2) list?.get(list.size - 2) else "00000000"}"
    }

    /**
     * Получить список файлов в папке assets.
     */
    private fun listAssetFiles(path: String, context: Context): List<String> {
        val list = ArrayList<String>()
        context.assets.list(path)?.forEach {
            // Recurses into each child; an asset file lists as empty, so it is added as a leaf
            // with its full path, e.g. "apps/appssh-1.2-45-release.apk". An empty folder is also
            // added as a leaf.
            val files = listAssetFiles("$path/$it", context)
            if (files.isNotEmpty()) {
                list.addAll(files)
            } else {
                list.add("$path/$it")
            }
        }
        return list
    }

    /**
     * Скопировать файл из assets.
     */
    private fun copyFromAssets(inputPath: String, outputPath: String, context: Context): Boolean {
        return try {
            val outputFile = File(outputPath)
            // An existing target is handed to FileUtil.createNewFile. Otherwise the parent folders
            // are created from the text before the last '/', so outputPath must use '/'
            // separators.
            if (outputFile.exists()) {
                FileUtil.createNewFile(outputPath)
            } else {
                val outputDir = File(outputPath.substringBeforeLast('/'))
                outputDir.mkdirs()
            }
            val inputStream = context.assets.open(inputPath)
            // The whole asset is read into memory and written in one step, replacing any previous
            // contents of the target.
            outputFile.writeBytes(inputStream.readBytes())
            true
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error copy from asset", e)
            false
        }
    }
}
