/*
 * Saves changed attributes of a device that already has an id by passing them unchanged to the
 * remote data source.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

internal suspend fun ObmeniaMonitoringHandler.changeDevice(
    deviceId: String,
    serialNumber: String,
    modelName: String,
    storeId: String,
    departmentId: String
): String? {
    return remoteDataSource.saveDevice(
        deviceId,
        serialNumber,
        modelName,
        storeId,
        departmentId
    )
}
