/*
 * Describes one monitoring task: an id, a method name and optional string parameters.
 */
package ru.obmenia.scales.service.monitoring.commonModels

data class MonitoringTaskData(
    val id: String,

    val method: String,

    val params: Map<String, String>? = null
)
