package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.parameter.ObmeniaMonitoringApiParameterData

internal suspend fun ObmeniaMonitoringHandler.sendDeviceInformationAttributes(attributes: Map<String, String>, scope: CoroutineScope): Boolean {
    // Each map entry becomes one parameter, so Gson writes a JSON array. An empty map still yields
    // [].
    val parameters = attributes.map { (key, value) ->
        ObmeniaMonitoringApiParameterData(key, value)
    }
    val json = gson.toJson(parameters)
    val deviceId = localDataSource.getDeviceId() ?: return false

    return remoteDataSource.sendDeviceAttributes(deviceId, json)
}
