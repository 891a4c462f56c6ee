/*
 * Login outcome in which success and error both default to null.
 */
package ru.obmenia.scales.service.monitoring.commonModels

data class MonitoringLoginResult(val success: Int? = null, val error: String? = null)
