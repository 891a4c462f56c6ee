/*
 * Fetches a device remotely by id and maps it to the common monitoring model.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceData

internal suspend fun ObmeniaMonitoringHandler.getRemoteDeviceData(deviceId: String?): MonitoringDeviceData? {
    // A null id skips the remote lookup.
    deviceId ?: return null
    val deviceData: ObmeniaMonitoringApiDeviceData = remoteDataSource.getDeviceById(deviceId) ?: return null
    // Missing id, serial and model name become empty strings, while the region, store type, store
    // and department ids can stay null.
    return MonitoringDeviceData(
        deviceData.id ?: "",
        deviceData.serialNumber ?: "",
        deviceData.model?.name ?: "",
        deviceData.store?.region?.id,
        deviceData.store?.type?.id,
        deviceData.store?.id,
        deviceData.department?.id,
    )
}
