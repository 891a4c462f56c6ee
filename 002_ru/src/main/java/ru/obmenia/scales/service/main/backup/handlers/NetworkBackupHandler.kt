/*
 * Saves the network connection settings to a JSON backup file and restores them from it, as one of
 * the BaseBackupHandler handlers. backupIn writes out a ConfigManager built from the live
 * settings. getSettingsFromFile turns a backup file back into a ConfigManager that holds only the
 * network section, and both restore and checkUnpackedBackup use it. Failures go into the shared
 * lastError field, which backupIn and restore clear first, and restore also sets
 * requiresDeviceRebootAfterRestore for the caller to read afterwards.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.util.TreeMap
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.config.ConfigRebootPolicy
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * обработчик для сохранения и восстановления настроек сети
 */
class NetworkBackupHandler @Inject constructor(
    context: Context,
    private val gson: Gson,
    private val settingsManager: ISettingsManager,
    private val validatorSettings: IValidatorSettings,
) :
    BaseBackupHandler(context) {

    override val TAG: String
        get() = this::class.java.simpleName

    override val handlerType: BackupType
        get() = BackupType.NetworkSettings

    override val backupFileName: String
        get() = handlerType.fileName

    /**
     * Collects only the NETWORK_CONNECTION_SETTINGS group under the given rules and writes it to
     * path/backupFileName, creating missing parent folders first. Any exception is logged, kept in
     * lastError and turned into a null result instead of being thrown.
     */
    /**
     * Set by restore: true when the restored network items need a device reboot to apply.
     */
    var requiresDeviceRebootAfterRestore: Boolean = false
        private set

    override suspend fun backupIn(path: String, ruleSetting: RuleSetting): File? {
        try {
            lastError = null
            LoggerApp.debug(TAG, "Saving a backup of the network settings.")

            val manager = ConfigManager.generateBy(settingsManager, arrayOf(SettingType.NETWORK_CONNECTION_SETTINGS),
                gson, ruleSetting)

            val file = File("$path${File.separator}$backupFileName")
            if (file.parentFile?.exists() != true)
                file.parentFile?.mkdirs()

            file.writeBytes(manager.toByteArray(gson))
            LoggerApp.debug(TAG, "Network settings file saved. " + file.absolutePath)

            return file

        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error when creating backup. ${e.message}")
            lastError = e
            return null
        }
    }

    override suspend fun restore(
        backupFile: File,
        ruleSetting: RuleSetting,
        parameters: Map<String, String>?
    ) {
        try {
            lastError = null
            LoggerApp.debug(TAG, "Restoring the network settings file \"${backupFile.absolutePath}\"")

            val manager = getSettingsFromFile(backupFile, gson, validatorSettings,
                settingsManager, ruleSetting)
            val configItems = manager.configItems
            // Changed items are computed before saveConfig, so the comparison still sees the
            // settings in place before the restore, and the reboot flag depends on that
            // difference.
            val changedItems = ConfigRebootPolicy.findChangedItems(configItems, settingsManager, ruleSetting)
            requiresDeviceRebootAfterRestore = ConfigRebootPolicy.requiresDeviceReboot(changedItems)
            manager.saveConfig(ruleSetting, settingsManager, gson, validatorSettings)

        } catch (e: ValidationException) {
            val throwable = Exception(e.message, e)
            lastError = throwable
            throw throwable
        }
    }

    /**
     * Checks run in order: the backup file exists, the caller holds the backup's rule, then, only
     * for a set and non-zero settingsVersion, every parsed item's own setting rule; the first
     * failing check decides the result.
     */
    override suspend fun checkUnpackedBackup(
        tempBackupFolder: File,
        ruleSetting: RuleSetting,
        backupConfig: BackupConfig
    ): ObmeniaScaleResults {
        if (!File(tempBackupFolder, backupFileName).exists()) {
            LoggerApp.error(TAG, "There is no backup of network settings")
            return ObmeniaScaleResults.SETTINGS_BACKUP_FILE_NOT_FOUND
        }
        if (!ruleSetting.hasRule(backupConfig.rule))
            return ObmeniaScaleResults.ACCESS_DENIED

        // A null or zero settingsVersion skips parsing the file and the per-item rule check
        // entirely.
        if (backupConfig.settingsVersion == null || backupConfig.settingsVersion == 0)
            return ObmeniaScaleResults.NO_ERRORS

        val file = File(tempBackupFolder, backupFileName)
        val manager = getSettingsFromFile(file, gson, validatorSettings, settingsManager,
            ruleSetting)

        manager.configItems.forEach { item ->
            if (!ruleSetting.hasRule(item.settingType.ruleSetting)) {
                return ObmeniaScaleResults.ACCESS_DENIED
            }
        }

        return ObmeniaScaleResults.NO_ERRORS
    }

    override val reserveBackupFolderName: String get() = "OriginalSettingsData"

    companion object {
        /**
         * Reads the file as UTF-8 JSON into a sorted map and keeps only the top-level entry whose
         * key is NETWORK_CONNECTION_SETTINGS. Any other sections are dropped, and a file without
         * that key yields an empty map for ConfigManager.generateBy. The settings manager and
         * rules are optional and passed through as given.
         */
        suspend fun getSettingsFromFile(
            backupFile: File, gson: Gson,
            validatorSettings: IValidatorSettings,
            settingsManager: ISettingsManager? = null,
            ruleSetting: RuleSetting? = null
        ): ConfigManager {
            val jsonString = backupFile.readBytes().toString(Charsets.UTF_8)
            val treeMap = gson.fromJson(jsonString, TreeMap::class.java)
            val settingsMap = mutableMapOf<String, Any?>()
            treeMap.entries.forEach {
                if (it.key == SettingType.NETWORK_CONNECTION_SETTINGS.name) {
                    settingsMap[it.key as String] = it.value
                }
            }
            return ConfigManager.generateBy(settingsMap, gson, validatorSettings,
                settingsManager, ruleSetting)
        }
    }
}
