/*
 * A function object bound to one task that reports an error message and optional data to
 * monitoring under that task's id.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData

/**
 * Отправляет в мониторинг ошибку выполнения задачи
 */
internal class TaskErrorHandler(private val monitoring: Monitoring, private val taskData: MonitoringTaskData) :
    (String, Map<String, String>?) -> Unit {

    /**
     * Only the id is taken from taskData, and error and data pass through as given.
     */
    override fun invoke(error: String, data: Map<String, String>?) {
        monitoring.sendTaskError(taskData.id, error, data)
    }
}
