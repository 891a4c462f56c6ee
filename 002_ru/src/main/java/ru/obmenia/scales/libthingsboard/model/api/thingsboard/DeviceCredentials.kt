package ru.obmenia.scales.libthingsboard.model.api.thingsboard

import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId

/**
 * credentialsId is the device's access token when credentialsType is ACCESS_TOKEN.
 */
data class DeviceCredentials(
    val deviceId: DeviceId? = null,
    val credentialsType: DeviceCredentialsType? = null,
    val credentialsId: String? = null,
    val credentialsValue: String? = null
)
