package ru.obmenia.scales.service.main.backup

import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.backup.handlers.FilesBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.LabelPrintingStatisticBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.NetworkBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.PredictionStatisticBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.ScenariosBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder

class BackupManager(
    private val gson: Gson,
    private val settingManager: ISettingsManager,
    private val handlersHolder: ScalesBackupHandlersHolder,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val backupFolderPath: String
) {

    private var productUpdateDateTime: String? = null

    /**
     * This when is exhaustive over BackupType, so a new enum value needs a branch here.
     */
    private fun getBackupHandler(type: BackupType): IBackupHandler? {
        return when (type) {
            BackupType.DatabaseLabels -> handlersHolder.create(LabelBackupHandler::class.java)
            BackupType.Files -> handlersHolder.create(FilesBackupHandler::class.java)
            BackupType.Settings -> handlersHolder.create(SettingsBackupHandler::class.java)
            BackupType.DatabaseProducts -> handlersHolder.create(ProductsBackupHandler::class.java)
            BackupType.RalbeVio -> handlersHolder.create(VisionAIBackupHandler::class.java)
            BackupType.Statistic -> handlersHolder.create(PredictionStatisticBackupHandler::class.java)
            BackupType.NetworkSettings -> handlersHolder.create(NetworkBackupHandler::class.java)
            BackupType.LabelPrintingStatistics -> handlersHolder.create(LabelPrintingStatisticBackupHandler::class.java)
            BackupType.Scenarios -> handlersHolder.create(ScenariosBackupHandler::class.java)
        }
    }

    private fun onBackupRestoreComplete(backupElements: List<BackupType>, config: BackupConfig, result: Boolean) {
        try {
            // The product update time is taken from the config only after a successful restore
            // that included products. Otherwise the cached value is kept.
            if (result && backupElements.contains(BackupType.DatabaseProducts)) {
                productUpdateDateTime = config.productUpdateDateTime
            }
        } catch (ex: Exception) {
            // Any exception is swallowed and productUpdateDateTime keeps its previous value.
            return
        }
    }

    suspend fun createBackupConfig(elements: List<BackupType>, ruleSetting: RuleSetting): BackupConfig {
        val serviceVersion = "1.3.8.361"
        val databaseVersion = 36
        // The cast throws if the stored setting is null or not a String.
        val serialNumber = settingManager.get(SettingType.SERIAL_NUMBER) as String
        // The pattern has no colons, which keeps it usable in file names. It uses the device's
        // default time zone.
        val datetime = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Calendar.getInstance().time)
        val productsUpdateDateTime = productUpdateDateTimeManager.productsUpdateDateTime
        val formatVersion = 1.4
        // find() returns the matching enum constant itself, so each version is null when that
        // element was not selected.
        val filesVersion = elements.find { type -> type == BackupType.Files }?.currentVersion
        val settingsVersion = elements.find { type -> type == BackupType.Settings }?.currentVersion
        val productsVersion = elements.find { type -> type == BackupType.DatabaseProducts }?.currentVersion
        val labelsVersion = elements.find { type -> type == BackupType.DatabaseLabels }?.currentVersion
        val ralbeVioVersion = elements.find { type -> type == BackupType.RalbeVio }?.currentVersion
        val statisticVersion = elements.find { type -> type == BackupType.Statistic }?.currentVersion
        val networkVersion = elements.find { type -> type == BackupType.NetworkSettings }?.currentVersion
        val labelPrintingStatisticsVersion = elements.find { type -> type == BackupType.LabelPrintingStatistics }?.currentVersion
        val scenariosVersion = elements.find { type -> type == BackupType.Scenarios }?.currentVersion

        return BackupConfig(
            serialNumber,
            serviceVersion,
            databaseVersion,
            elements,
            datetime,
            ruleSetting,
            formatVersion,
            productsUpdateDateTime,
            filesVersion,
            settingsVersion,
            productsVersion,
            labelsVersion,
            ralbeVioVersion,
            statisticVersion,
            networkVersion,
            labelPrintingStatisticsVersion,
            scenariosVersion
        )
    }

    private fun writeBackupConfig(folder: File, backupConfig: BackupConfig): File {
        val backupConfigJson = gson.toJson(backupConfig, BackupConfig::class.java)
        val configFile = File(folder, "backup_config.json")
        // writeText replaces any existing config file and writes UTF-8.
        configFile.writeText(backupConfigJson)
        return configFile
    }

    @Suppress("SameParameterValue")
    private fun unzipBackupFile(zip: File): File {
        Log.e("BackupManager", "unzipping file: ${zip.absolutePath} in:$backupFolderPath")
        // This check runs before anything is deleted, so a missing archive leaves the existing
        // folder untouched.
        if (!zip.exists())
            throw IllegalStateException("The backup file is missing. Path: ${zip.absolutePath}")
        val backupFolder = File(backupFolderPath)
        // The target folder is wiped before unzipping so files left from an earlier extraction do
        // not mix with this archive.
        if (backupFolder.exists())
            backupFolder.deleteRecursively()
        backupFolder.mkdirs()
        FileUtil.unzip(zip.absolutePath, backupFolderPath)
        return backupFolder
    }

    private suspend fun backupValidation(
        backupElements: List<BackupType>,
        backupFolder: File,
        config: BackupConfig,
        ruleSetting: RuleSetting
    ): ObmeniaScaleResults {
        try {
            val uncheckableElement = listOf(BackupType.RalbeVio, BackupType.Files, BackupType.DatabaseProducts)
            // If every requested element is RalbeVio, Files or DatabaseProducts, the checks are
            // skipped. An empty request list also returns NO_ERRORS, because all() is true on an
            // empty list.
            if (backupElements.all { type -> uncheckableElement.contains(type) })
                return ObmeniaScaleResults.NO_ERRORS

            // A version mismatch is only logged. It does not fail validation.
            if ("1.3.8.361" != config.serviceVersion) {
                LoggerApp.warn(
                    "BackupManager", "The application version does not match the backup version!" +
                            " Application version: 1.3.8.361;" +
                            " backup version: ${config.serviceVersion}"
                )
            }

            var results: ObmeniaScaleResults? = null;

            // Elements are checked in the order stored in the config, and only those also
            // requested by the caller. The first result other than NO_ERRORS stops the check, and
            // a missing handler or null result becomes BACKUP_ERROR.
            for (type in config.backupElements) {
                if (backupElements.contains(type)) {
                    results = getBackupHandler(type)?.checkUnpackedBackup(backupFolder, ruleSetting, config)
                    if (results != ObmeniaScaleResults.NO_ERRORS)
                        return results ?: ObmeniaScaleResults.BACKUP_ERROR
                }
            }
            return ObmeniaScaleResults.NO_ERRORS;

        } catch (ex: IOException) {
            LoggerApp.error("BackupManager", "Error during backup recovery. ${ex.message}")
            return ObmeniaScaleResults.BACKUP_ERROR
        } catch (ex: Exception) {
            LoggerApp.error("BackupManager", "Error during backup check. ${ex.message}")
            return ObmeniaScaleResults.BACKUP_ERROR;
        }
    }

    private fun getMapOfBackupFiles(onlySelected: List<BackupType>, backupFolder: File): Map<BackupType, File> {
        // Iterating BackupType.values() puts the map in enum declaration order, whatever the
        // caller's order, and duplicate requests collapse to one entry.
        val selected: List<BackupType> = BackupType.values().filter { type -> onlySelected.contains(type) }
        val map: MutableList<Pair<BackupType, File>> = ArrayList();
        for (type in selected) {
            val file = when (type) {
                BackupType.RalbeVio -> {
                    // The two RalbeVio file names are tried in this order, and the type's own
                    // fileName is the fallback. A missing fallback is dropped below.
                    val file = File(backupFolder, BackupType.visionAIFileNameEVOM)
                    val file2 = File(backupFolder, BackupType.visionAIFileNameEVOREST)
                    if (file.exists()) file
                    else if (file2.exists()) file2
                    else File(backupFolder, type.fileName)
                }

                else -> File(backupFolder, type.fileName)
            }

            // An empty scenarios file is not treated as part of the backup
            val scenariosFileEmpty = (type == BackupType.Scenarios && file.length() == 0L)
            if (!file.exists() || scenariosFileEmpty) continue;

            map.add(Pair(type, file))
        }
        return map.toMap()
    }
}
