/*
 * Pairs a required device id with an optional name, profile id and profile name.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

internal data class LocalDeviceInformation(
	val deviceId: String,
	val deviceName: String?,
	val profileId: String?,
	val profileName: String?,
)
