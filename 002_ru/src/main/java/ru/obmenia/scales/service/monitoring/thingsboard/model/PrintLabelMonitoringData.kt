/*
 * Immutable record of a printed label's numeric code, rate, top value and name.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

data class PrintLabelMonitoringData(
    val code: Int,
    val rate: Double,
    val top: Int,
    val name: String,
)
