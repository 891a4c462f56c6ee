/*
 * Rewrites a version-2 settings backup so that any monitoring setting whose stored value contains
 * "THINGSBOARD" becomes the JSON of a default ObmeniaMonitoringSettings. The steps are: read the
 * backup config from the file's folder, load and filter the settings by its rule, and replace
 * matching items. The list is then regenerated with ConfigManager, written to settingsCopy.json,
 * and renamed over the deleted original. If there is no parent folder or no config, the input file
 * is returned as is.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings

import com.google.gson.Gson

import java.io.File

import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.migrations.BaseMigrationHandler
import ru.obmenia.scales.service.main.config.ConfigItem
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * Миграция для настроечного файла backup'ап, версии 2
 */
internal class SettingsMigrationFrom2To3(
    private val gson: Gson,
    private val validatorSettings: IValidatorSettings
) : BaseMigrationHandler(
    fromVersion = 2,
    toVersion = 3
) {

    /**
     * Мигрирует файл настроек из версии 2 в версию 3.
     * Настройки мониторинга, содержащие THINGSBOARD, заменяются настройками мониторинга по умолчанию.
     *
     * @param data Файл с настройками старой версии.
     * @return Мигрированный файл с настройками.
     */
    override suspend fun migrate(data: File): File {
        val path = data.parent ?: return data
        val config = BackupManager.getBackupConfigFromFolder(gson, path) ?: return data
        // No settings manager is passed here, unlike the 0-to-1 migration.
        val sourceSettings = SettingsBackupHandler.getSettingsFromFile(data, gson, validatorSettings, null, config.rule)
        val filtredSettings = filterSettingsByRule(sourceSettings, config.rule)

        for (i in filtredSettings.indices) {
            // The match is a case-sensitive substring test on the raw value, so a value containing
            // only "thingsboard" in lowercase is kept.
            if ((filtredSettings[i].settingType == SettingType.MONITORING_SETTINGS) &&
                filtredSettings[i].currentValue.contains("THINGSBOARD")
            ) {
                // The replacement holds default connection settings, so any previous monitoring
                // configuration in the matching item is discarded.
                filtredSettings[i] = ConfigItem(
                    filtredSettings[i].settingType,
                    gson.toJson(
                        ObmeniaMonitoringSettings(ObmeniaMonitoringConnectionSettings())
                    )
                )
            }
        }

        val migratedData = ConfigManager.generateBy(filtredSettings, gson, validatorSettings, config.rule)
        migratedData.toByteArray(gson)

        // The copy-then-rename order lets the original path be reused for the returned File.
        val tempFile = File(path, "settingsCopy.json")
        tempFile.createNewFile()
        tempFile.writeBytes(migratedData.toByteArray(gson))

        FileUtil.deleteFile(data.absolutePath)

        tempFile.renameTo(data)

        return data
    }
}
