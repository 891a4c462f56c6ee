package ru.obmenia.scales.service.monitoring.tasks

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData

/**
 * Класс реализующий конкретный метод мониторинга.
 * */
interface IMonitoringTaskHandler {

    /**
     * К какому типу относится задача
     * */
    val type: MonitoringTask

    /**
     * Метод, выполняющий необходимые действия.
     *
     * @return результат выполнения операции
     * */
    suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData

    /**
     * Метод, выполняющийся каждый раз после execute().
     *
     * @return Если вернет состояние "В процессе", то выполнение операции останется в очереди.
     * Если вернет другое состояние - то операция снимется с очереди.
     * */
    suspend fun afterExecute(params: Map<String, String>?): MonitoringTaskStateData =
        MonitoringTaskStateData(type.name, MonitoringTaskStateType.SUCCESS)
}
