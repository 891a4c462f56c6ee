package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertData

internal suspend fun ObmeniaMonitoringHandler.sendAlert(data: MonitoringAlertData): Boolean {
    // Without a locally stored device id, nothing is serialized or sent and false is returned.
    val deviceId = localDataSource.getDeviceId() ?: return false
    val jsonData = gson.toJson(data)

    return remoteDataSource.sendAlertData(deviceId, jsonData)
}
