/*
 * Declares suspending getters and setters for monitoring: the file storage bucket, endpoint and
 * login as strings, the storage password wrapped in MonitoringPasswordData, and a full
 * MonitoringSettings object.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringPasswordData

interface IMonitoringSettingsManager {
    suspend fun getFileStorageBucket(): String

    suspend fun getFileStorageEndpoint(): String

    suspend fun getFilesStorageLogin(): String

    /**
     * The password is passed as MonitoringPasswordData rather than a String, in both this getter
     * and its setter.
     */
    suspend fun getFilesStoragePassword(): MonitoringPasswordData

    suspend fun getMonitoringSettings(): MonitoringSettings

    suspend fun setFileStorageBucket(bucket: String)

    suspend fun setFileStorageEndpoint(endpoint: String)

    suspend fun setFilesStorageLogin(login: String)

    suspend fun setFilesStoragePassword(filesStoragePassword: MonitoringPasswordData)

    suspend fun setMonitoringSettings(monitoringSettings: MonitoringSettings)
}
