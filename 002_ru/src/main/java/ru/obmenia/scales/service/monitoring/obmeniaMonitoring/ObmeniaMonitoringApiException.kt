/*
 * Exception carrying a failed monitoring API call's HTTP status and optional error code.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

class ObmeniaMonitoringApiException(
    val httpCode: Int,
    val errorCode: String?,
    message: String
) : Exception(message)
