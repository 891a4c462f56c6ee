/*
 * Declares what a monitoring back end must provide: a session opened by login and closed by
 * logout, polling for tasks and reporting each task's result or error by its id, heartbeats,
 * alerts, device attributes and recognition data. It also covers reading and replacing connection
 * and monitoring settings.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringLoginResult
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringRecognitionData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData

interface IMonitoringHandler {
    fun getType(): MonitoringType
    suspend fun login(): MonitoringLoginResult
    suspend fun logout(): Boolean
    /**
     * The result is nullable, so callers must handle the case where no task data comes back.
     */
    suspend fun getTask(): MonitoringTaskData?
    suspend fun sendHeartbeat(): Boolean
    suspend fun sendTaskError(taskId: String, error: String, description: String): Boolean
    suspend fun sendTaskResult(taskId: String, jsonData: String): Boolean
    suspend fun sendAlert(data: MonitoringAlertData): Boolean
    suspend fun sendDeviceInformationAttributes(scaleInformation: ScaleInformation): Boolean
    /**
     * This overload takes free-form key/value attributes rather than a whole ScaleInformation.
     */
    suspend fun sendDeviceInformationAttributes(attributes: Map<String, String>): Boolean
    suspend fun getConnectionSettings(): MonitoringConnectionSettings
    suspend fun setConnectionSettings(settings: MonitoringConnectionSettings)
    suspend fun reInitConnection()
    suspend fun getSettings(): MonitoringSettings
    suspend fun setSettings(settings: MonitoringSettings)
    suspend fun sendRecognitionData(data: MonitoringRecognitionData): Boolean
    /**
     * Only this member and getType do not suspend, so it can be called from plain code, while its
     * getter must be awaited.
     */
    fun setLocalAttachedDeviceData(info: MonitoringDeviceData)
    suspend fun getLocalAttachedDeviceData(): MonitoringDeviceData?
    suspend fun getLastException(): Exception?
}
