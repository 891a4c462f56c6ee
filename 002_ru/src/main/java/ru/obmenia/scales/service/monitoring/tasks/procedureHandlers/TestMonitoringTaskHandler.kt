/*
 * Stands in as a monitoring task handler for the TEST task: it logs the call, waits five seconds
 * and then always reports SUCCESS with a fixed description, whatever params it is given.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import javax.inject.Inject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType

/**
 *  Тестовый обработчик команды
 *
 */
class TestMonitoringTaskHandler @Inject constructor() : IMonitoringTaskHandler {

    override val type = MonitoringTask.TEST

    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        LoggerApp.debug(TAG, "execute test procedure")

        // The five-second suspension makes the task take a noticeable time, and it does not block
        // a thread while it waits.
        delay(5000.toDuration(DurationUnit.MILLISECONDS))

        return MonitoringTaskStateData(
            taskName = type.name,
            state = MonitoringTaskStateType.SUCCESS,
            result = mapOf("description" to "Тестовая команда была выполнена.")
        )
    }

    companion object {
        const val TAG = "TestMonitoringTaskHandler"
    }
}
