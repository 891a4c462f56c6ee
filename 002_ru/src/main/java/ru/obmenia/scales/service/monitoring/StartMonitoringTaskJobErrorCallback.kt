/*
 * Wraps a task job's error as a function value that sends the error code and optional description
 * to Monitoring under the bound task's id.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData

class StartMonitoringTaskJobErrorCallback(
    private val monitoring: Monitoring,
    private val taskData: MonitoringTaskData
) : (String, Map<String, String>?) -> Unit {
    override fun invoke(errorCode: String, description: Map<String, String>?) {
        monitoring.sendTaskError(taskData.id, errorCode, description)
    }
}
