/*
 * Describes a remote device by its library DeviceId and a required name, while its profile id and
 * type may be null.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId

internal data class RemoteDeviceInformation(
	val id: DeviceId,
	val profileID: String?,
	val type: String?,
	val deviceName: String,
)
