/*
 * Sends JSON telemetry under the locally stored device id, and returns false without sending when
 * no id is stored.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import kotlinx.coroutines.CoroutineScope

internal suspend fun ObmeniaMonitoringHandler.sendTelemetry(scope: CoroutineScope, jsonData: String): Boolean {
    val deviceId = localDataSource.getDeviceId() ?: return false
    return remoteDataSource.sendDeviceTelemetry(deviceId, jsonData)
}
