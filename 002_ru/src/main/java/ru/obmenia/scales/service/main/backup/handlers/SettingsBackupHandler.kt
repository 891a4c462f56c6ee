/*
 * Backs up and restores the device settings as one JSON file, as a backup handler built on
 * BaseBackupHandler. backupIn builds a ConfigManager from the setting types, turns it into bytes
 * through Gson and writes it under the given path. restore reads such a file through the companion
 * helpers, which filter out some entries, then rebuilds and saves the configuration.
 * checkUnpackedBackup checks that the settings file exists and that the caller's rule grants the
 * backup's rules. The inherited lastError field is cleared when restore or backupIn starts and is
 * set when they fail.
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
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.settings.base.IValidatorSettings

class SettingsBackupHandler  @Inject constructor(
    context: Context,
    private val gson: Gson,
    private val settingsManager: ISettingsManager,
    private val validatorSettings: IValidatorSettings,
    private val externalAppManager: ExternalAppManager
) : BaseBackupHandler(
    context
){

    /**
     * Taken from the runtime class name, so a subclass would log under its own name.
     */
    override val TAG get() = this::class.java.simpleName

    override val handlerType: BackupType
        get() = BackupType.Settings

    override val backupFileName get() = handlerType.fileName

    override suspend fun restore(
        file: File,
        rule: RuleSetting,
        parameters: Map<String, String>?
    ) {
        try {
            // Clearing first means an error from an earlier call is not reported after this call
            // succeeds.
            lastError = null
            LoggerApp.debug(TAG, "Restoring the config file \"${file.absolutePath}\"")
            // Network connection, ThingsBoard monitoring and Linux camera entries are removed
            // while the file is read, so this path never restores them.
            val config = getSettingsFromFile(file, gson, validatorSettings, settingsManager, rule)
            config.saveConfig(rule, settingsManager, gson, validatorSettings)
            // Only a rule that includes RuleSetting.Service restarts the ADB, SSH, FTP, SNMP and
            // VNC apps, each only if it is running.
            if (rule.hasRule(RuleSetting.Service)) {
                externalAppManager.restartIfRunning(ExternalAppType.ADB)
                externalAppManager.restartIfRunning(ExternalAppType.SSH)
                externalAppManager.restartIfRunning(ExternalAppType.FTP)
                externalAppManager.restartIfRunning(ExternalAppType.SNMP)
                externalAppManager.restartIfRunning(ExternalAppType.XQ_VNC)
            }
        } catch (e: ValidationException) {
            // Only ValidationException is wrapped, recorded in lastError and rethrown; any other
            // exception leaves this method without setting lastError.
            val settingsError = Exception(e.message, e)
            lastError = settingsError
            throw settingsError
        }
    }

    override suspend fun backupIn(path: String, rule: RuleSetting): File? {
        try {
            lastError = null
            LoggerApp.debug(TAG, "Saving a backup of the settings.")
            // Network connection settings are left out of the backup, matching the filter applied
            // when a file is read.
            val settingsTypes = SettingType.values().filter { it != SettingType.NETWORK_CONNECTION_SETTINGS }.toTypedArray()
            val configManager = ConfigManager.generateBy(settingsManager, settingsTypes, gson, rule)
            // For example, path "/data/b" gives "/data/b/" followed by the handler type's file
            // name.
            val fileConfig = File(path + File.separator + backupFileName)
            if (fileConfig.parentFile?.exists() != true)
                fileConfig.parentFile?.mkdirs()
            // writeBytes replaces any existing file with the same name.
            fileConfig.writeBytes(configManager.toByteArray(gson))
            LoggerApp.debug(TAG, "Settings file saved. ${fileConfig.absolutePath}")
            return fileConfig
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error when creating backup. ${e.message}")
            lastError = e
            return null
        }
    }

    override suspend fun checkUnpackedBackup(
        folder: File,
        rule: RuleSetting,
        config: BackupConfig
    ): ObmeniaScaleResults {
        // A missing file returns SETTINGS_BACKUP_FILE_NOT_FOUND before any access check runs.
        val settingsFile = File(backupFolder, backupFileName)
        if (!settingsFile.exists()) {
            LoggerApp.error(TAG, "There is no backup of settings")
            return ObmeniaScaleResults.SETTINGS_BACKUP_FILE_NOT_FOUND
        }

        // The caller's rule must include the rule recorded in the backup config.
        if (!rule.hasRule(config.rule)) return ObmeniaScaleResults.ACCESS_DENIED

        // Per-setting access is only checked for versioned (non-zero) backups
        if (config.settingsVersion != null && config.settingsVersion != 0) {
            val settingsMap = getSettingsMapFromFile(File(folder, backupFileName), gson)
            // Keys that match no SettingType name are skipped. The first known type whose
            // ruleSetting the caller lacks returns ACCESS_DENIED.
            for (settingName in settingsMap.keys) {
                val settingType = SettingType.values().find { it.name == settingName }
                if (settingType != null) {
                    if (!rule.hasRule(settingType.ruleSetting))
                        return ObmeniaScaleResults.ACCESS_DENIED
                }
            }
        }
        return ObmeniaScaleResults.NO_ERRORS
    }

    companion object {
        // Skips network settings, ThingsBoard monitoring settings and Linux camera settings
        fun getSettingsMapFromFile(file: File, gson: Gson): Map<String, Any?> {
            // Parsing into a TreeMap keeps the top-level keys sorted by name.
            @Suppress("UNCHECKED_CAST")
            val map = (gson.fromJson(file.readText(), TreeMap<String, Any>().javaClass) as MutableMap<String, Any?>)
                .filterNot { it.key == SettingType.NETWORK_CONNECTION_SETTINGS.name }
            // A monitoring or camera entry is dropped only when the string form of its value
            // contains the marker text, so other entries of those types are kept.
            val map2 = map.filterNot { it.key == SettingType.MONITORING_SETTINGS.name && it.value.toString().contains("THINGSBOARD") }
            return map2.filterNot { it.key == SettingType.CAMERA_SETTINGS.name && it.value.toString().contains("LINUX_CAMERA")  }
        }

        suspend fun getSettingsFromFile(file: File, gson: Gson, validatorSettings: IValidatorSettings, settingsManager: ISettingsManager? = null, rule: RuleSetting? = null): ConfigManager {
            val settingsMapFromFile = getSettingsMapFromFile(file, gson)
            return ConfigManager.generateBy(settingsMapFromFile, gson, validatorSettings)
        }
    }
    override val reserveBackupFolderName: String
        get() = "OriginalSettingsData"
}
