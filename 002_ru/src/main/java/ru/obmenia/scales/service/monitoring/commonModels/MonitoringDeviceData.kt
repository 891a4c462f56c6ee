/*
 * Groups a device's id, serial number and model code.
 */
package ru.obmenia.scales.service.monitoring.commonModels

data class MonitoringDeviceData(
    val deviceId: String,
    val serialNumber: String,
    val modelCode: String
)
