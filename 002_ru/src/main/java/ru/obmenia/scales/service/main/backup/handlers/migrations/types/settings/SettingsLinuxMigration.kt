/*
 * Adapts a settings backup file so it can be restored on this device. It reads the backup config
 * from the file's folder and parses the settings under its rule. It filters them and swaps
 * device-specific values for current ones. It fixes legacy values, then rebuilds the config. The
 * result replaces the original file by writing a copy, deleting the original and renaming the
 * copy. A missing parent folder or backup config ends it quietly. Any exception is logged and
 * rethrown as IllegalStateException.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings

import com.google.gson.Gson
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebootType
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler
import ru.obmenia.scales.service.main.config.ConfigItem
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings

suspend fun settingsLinuxMigration(
    gson: Gson,
    validatorSettings: IValidatorSettings,
    settingsManager: ISettingsManager,
    data: File,
) {
    try {
        // With no parent folder there is nowhere to look for the backup config, so the file stays
        // unchanged.
        val backupDir = data.parent ?: return
        // With no backup config in the folder, the file is left as is and no error is raised.
        val backupConfig = BackupManager.getBackupConfigFromFolder(gson, backupDir) ?: return
        val settings = SettingsBackupHandler.getSettingsFromFile(
            data,
            gson,
            validatorSettings,
            settingsManager,
            backupConfig.rule
        )
        val backupSettings: ConfigManager = settings
        // Returns a mutable list, so the loop below can replace items by index.
        var filteredSettings = filterSettingsByRule(backupSettings, backupConfig.rule)
        // For these types the backup value is discarded. The value currently stored on this device
        // is kept instead.
        val DESKTOP_SYSTEM_SETTINGS = setOf(
            SettingType.SCENARIO_PATH,
            SettingType.MODEL_SCALES,
            SettingType.SCALES_SETTINGS,
            SettingType.PRINTER_SETTINGS,
            SettingType.CAMERA_SETTINGS
        )
        // Replacing an element by index is a set, not a structural change, so the iteration stays
        // valid.
        filteredSettings.forEachIndexed { i, configItem ->
            when (configItem.settingType) {
                in DESKTOP_SYSTEM_SETTINGS -> {
                    val value = settingsManager.get(configItem.settingType)
                    filteredSettings[i] = ConfigItem(configItem.settingType, value)
                }
                // Keeps the backup's prediction statistic settings except the two folder paths.
                // Those are taken from the current settings, so they point at this device's
                // folders.
                SettingType.PREDICTION_STATISTIC_SETTINGS -> {
                    //replace paths
                    val updatedStatisticSetting =
                        gson.fromJson(
                            configItem.currentValue,
                            PredictionStatisticSettings::class.java
                        )
                    val currentSettingValue = settingsManager.get(configItem.settingType)
                    val currentStatSettings =
                        gson.fromJson(
                            currentSettingValue,
                            PredictionStatisticSettings::class.java
                        )
                    updatedStatisticSetting.predictionStatisticConfig =
                        updatedStatisticSetting.predictionStatisticConfig.copy(
                            pathToPicturesFolder = currentStatSettings.predictionStatisticConfig.pathToPicturesFolder,
                            pathToStatisticFolder = currentStatSettings.predictionStatisticConfig.pathToStatisticFolder,
                        )
                    filteredSettings[i] = ConfigItem(
                        configItem.settingType,
                        gson.toJson(updatedStatisticSetting)
                    )
                }
                SettingType.NETWORK_ADAPTER_REBOOT_TYPE -> {
                    // A backup value of "None" becomes the numeric code of NetworkRebootType.NO,
                    // stored as a string.
                    if (configItem.currentValue == "None") {
                        filteredSettings[i] = ConfigItem(
                            configItem.settingType,
                            NetworkRebootType.NO.code.toString()
                        )
                    }
                }
                SettingType.PREDICTION_SETTINGS -> {
                    // Every occurrence of the substring is replaced. For example,
                    // {"model":"VISION_AI"} becomes {"model":"RETAIL_BOOT"}.
                    if (configItem.currentValue.contains("VISION_AI")) {
                        filteredSettings[i] = ConfigItem(
                            configItem.settingType,
                            configItem.currentValue.replace("VISION_AI", "RETAIL_BOOT")
                        )
                        LoggerApp.error(
                            "LinuxMigration",
                            "filteredSettings[i]:\n${filteredSettings[i]}"
            )
        }
    }
                else -> {}
            }
        }

        // Rebuilds a ConfigManager from the adjusted list, using the same validator and the
        // backup's rule.
        val filteredSettingsConfig = ConfigManager.generateBy(
            filteredSettings,
            gson,
            validatorSettings,
            backupConfig.rule
        )
        filteredSettingsConfig.toByteArray(gson)

        // The copy lives in the same folder, so the rename below stays within one directory.
        val settingsFileCopy = File(backupDir, "settingsCopy.json")
        // If the copy already exists, createNewFile leaves it in place, and writeBytes then
        // overwrites its contents.
        settingsFileCopy.createNewFile()
        settingsFileCopy.writeBytes(filteredSettingsConfig.toByteArray(gson))

        // The original is deleted first, so its name is free for the rename.
        FileUtil.deleteFile(data.absolutePath)

        settingsFileCopy.renameTo(data)
    } catch (exception: Exception) {
        // Only the message is logged; the caller sees just the IllegalStateException below.
        LoggerApp.error("LinuxMigration", exception.message.toString())
        throw IllegalStateException("Files Linux Migration failed")
    }
}
