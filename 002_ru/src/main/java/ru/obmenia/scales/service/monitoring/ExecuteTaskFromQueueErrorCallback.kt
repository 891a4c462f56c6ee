/*
 * Wraps a task's error report as a function value: each call sends the error code and optional
 * description to Monitoring under the bound task's id.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData

class ExecuteTaskFromQueueErrorCallback(
    private val monitoring: Monitoring,
    private val taskData: MonitoringTaskData
) : (String, Map<String, String>?) -> Unit {
    override fun invoke(error: String, description: Map<String, String>?) {
        monitoring.sendTaskError(taskData.id, error, description)
    }
}
