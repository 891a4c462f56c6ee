/*
 * Groups a remote monitoring device's identifier and name with its profile and type, either of
 * which may be absent.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId

data class RemoteDeviceInformation (
    val id: DeviceId,
    val profileID: String?,
    val type: String?,
    val deviceName: String
)
