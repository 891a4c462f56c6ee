/*
 * Holds a backup's metadata: device, service and database versions, the included backup types,
 * creation date, rule and optional per-type data versions. Gson's @Since markers let a Gson
 * instance set to a version skip newer fields. getVersionByType reads each type's version through
 * a shared table of property references.
 */
package ru.obmenia.scales.service.main.backup

import com.google.gson.annotations.Since
import ru.obmenia.scales.common.RuleSetting
import kotlin.reflect.KProperty1

/**
 * Newer fields default to null, so configs without them can still be built.
 */
data class BackupConfig(
    @Since(0.1)
    val serialNumber: String,      //серийный номер весов
    @Since(0.1)
    val serviceVersion: String,    //версия сервисов весов
    @Since(0.1)
    val databaseVersion: Int?,     //версия базы данных
    @Since(0.1)
    val backupElements: List<BackupType>, //список данных, которые включены в конфиг
    @Since(0.1)
    val dateCreation: String, //дата создания конфига
    @Since(0.1)
    val rule: RuleSetting, //правило бэкапа
    @Since(0.1)
    val dbSchemaVersion: Double? = null,
    @Since(0.2)
    val productUpdateDateTime: String? = null,
    @Since(0.9)
    val filesVersion: Int? = null,
    @Since(0.9)
    val settingsVersion: Int? = null,
    @Since(0.9)
    val productsVersion: Int? = null,
    @Since(0.9)
    val labelsVersion: Int? = null,
    @Since(0.9)
    val visionAIVersion: Int? = null,
    @Since(0.9)
    val statisticVersion: Int? = null,
    @Since(1.0)
    val networkSettingsVersion: Int? = null,
    @Since(1.1)
    val labelPrintingStatisticVersion: Int? = null,
    @Since(1.2)
    val scenariosVersion: Int? = null,
    @Since(0.1)
    val backupDeviceOS: String? = null
) {
    /**
     * Finds the type's property and reads it from this instance; a type missing from the table or
     * a null field gives 0, e.g. Files with filesVersion 3 gives 3.
     */
    fun getVersionByType(type: BackupType): Int = versionAccessors[type]?.get(this) ?: 0

    companion object {
        /**
         * Built once for all instances; any type not listed here always reports version 0.
         */
        private val versionAccessors: Map<BackupType, KProperty1<BackupConfig, Int?>> = mapOf(
            BackupType.Files to BackupConfig::filesVersion,
            BackupType.Settings to BackupConfig::settingsVersion,
            BackupType.DatabaseProducts to BackupConfig::productsVersion,
            BackupType.DatabaseLabels to BackupConfig::labelsVersion,
            BackupType.RalbeVio to BackupConfig::visionAIVersion,
            BackupType.Statistic to BackupConfig::statisticVersion,
            BackupType.NetworkSettings to BackupConfig::networkSettingsVersion,
            BackupType.LabelPrintingStatistics to BackupConfig::labelPrintingStatisticVersion,
            BackupType.Scenarios to BackupConfig::scenariosVersion,
        )
    }
}
