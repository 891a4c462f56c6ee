package ru.obmenia.scales.service.monitoring.tasks

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData

/**
 * Implementations ignore a task whose id is already queued. Callbacks fire only once a task
 * finishes with success or error.
 */
interface IMonitoringTaskExecutor {

    /**
     * Добавляет команду мониторинга в очередь на выполнение.
     *
     * Если выполнение этой команды обращается к весам никакие другие команды выполняться не будут.
     *
     * См. [commonModels.MonitoringTaskData]
     * */
    fun addProcedureTask(
        taskData: MonitoringTaskData,
        successCallback: (Map<String, String>?) -> Unit,
        errorCallback: (String, Map<String, String>?) -> Unit
    )
}
