/*
 * Reports a named task's state, with an optional string result map that defaults to null.
 */
package ru.obmenia.scales.service.monitoring.commonModels

import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType

data class MonitoringTaskStateData(
    val taskName: String,

    val state: MonitoringTaskStateType,

    val result: Map<String, String>? = null
)
