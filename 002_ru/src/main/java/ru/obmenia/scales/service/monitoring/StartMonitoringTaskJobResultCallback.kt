/*
 * Wraps a task job's result as a function value that sends the optional result map to Monitoring
 * under the bound task's id.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData

class StartMonitoringTaskJobResultCallback(
    private val monitoring: Monitoring,
    private val taskData: MonitoringTaskData
) : (Map<String, String>?) -> Unit {
    override fun invoke(result: Map<String, String>?) {
        monitoring.sendTaskResult(taskData.id, result)
    }
}
