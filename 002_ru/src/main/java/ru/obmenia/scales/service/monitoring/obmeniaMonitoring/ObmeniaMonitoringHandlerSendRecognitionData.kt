package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringRecognitionData

internal suspend fun ObmeniaMonitoringHandler.sendRecognitionData(
    scope: CoroutineScope,
    data: MonitoringRecognitionData
): Boolean {
    // The id check runs first, so data is serialized only when a device id exists locally.
    val deviceId = localDataSource.getDeviceId() ?: return false
    val jsonData = gson.toJson(data)
    return remoteDataSource.sendRecognitionData(deviceId, jsonData)
}
