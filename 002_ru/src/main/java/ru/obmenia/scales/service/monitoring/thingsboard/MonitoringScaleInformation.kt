/*
 * Pairs a scale's ip string with a flag saying whether it has no paper.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

internal data class MonitoringScaleInformation(
	val ip: String,
	val isNoPaper: Boolean,
)
