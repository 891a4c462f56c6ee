/*
 * Mutable holder for a device type and a provisioning secret of any type.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

data class DeviceConfiguration(
    var type: String? = null,
    var provisionDeviceSecret: Any? = null
)
