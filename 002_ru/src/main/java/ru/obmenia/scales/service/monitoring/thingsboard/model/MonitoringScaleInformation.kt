/*
 * Pairs a scale's IP address with a flag that is true when it has no paper.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

data class MonitoringScaleInformation(
    val ip: String,
    val isNoPaper: Boolean,
)
