/*
 * A function object bound to one task that reports that task's result to monitoring under its id.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData

/**
 * Отправляет в мониторинг результат выполнения задачи
 */
internal class TaskResultHandler(private val monitoring: Monitoring, private val taskData: MonitoringTaskData) :
    (Map<String, String>?) -> Unit {

    /**
     * The map may be null and is passed on unchanged.
     */
    override fun invoke(data: Map<String, String>?) {
        monitoring.sendTaskResult(taskData.id, data)
    }
}
