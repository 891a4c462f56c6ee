/*
 * Registers a device that has no id yet by passing its attributes to the remote data source.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

internal suspend fun ObmeniaMonitoringHandler.createNewDevice(
    serialNumber: String,
    modelName: String,
    storeId: String,
    departmentId: String
): String? {
    return remoteDataSource.createNewDevice(
        serialNumber,
        modelName,
        storeId,
        departmentId
    )
}
