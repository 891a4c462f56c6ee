/*
 * Device identity record in which only deviceId is required; the name, profile and credentials ids
 * may each be null.
 */
package ru.obmenia.scales.service.monitoring.thingsboard.model

data class LocalDeviceInformation(
    val deviceId: String,
    val deviceName: String?,
    val profileId: String?,
    val profileName: String?,
    val deviceCredentialsId: String?,
)
