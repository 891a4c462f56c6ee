package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api

/**
 * Error body of the monitoring server: the REST API fills status/title/detail/field, the token
 * endpoint error/error_description; the client fills the rest for local failures.
 */
data class ObmeniaMonitoringApiErrorResponse(
    val status: String? = null,
    val code: String? = null,
    val message: String? = null,
    val details: String? = null,
    val hint: String? = null,
    val title: String? = null,
    val detail: String? = null,
    val field: String? = null,
    val error: String? = null,
    val error_description: String? = null,
    val description: String? = null,
) {
    val errorDescription: String? get() = error_description
}
