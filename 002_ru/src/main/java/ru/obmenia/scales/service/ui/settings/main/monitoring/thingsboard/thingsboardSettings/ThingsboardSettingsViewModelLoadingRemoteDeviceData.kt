/*
 * Loads local device information, then the remote record for that device's id, and publishes both,
 * marking the GET_REMOTE_DEVICE_DATA loading part as started before and finished after.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ThingsboardSettingsViewModel.loadRemoteDeviceData() {
    loadingPartStarted(ThingsboardSettingsViewModel.LoadingPart.GET_REMOTE_DEVICE_DATA)
    val deviceInformation = thingsboardMonitoringHandler!!.getLocalDeviceInformation()
    // Setting value directly needs the main thread, and doing it here publishes the local data
    // before the remote call starts.
    withContext(Dispatchers.Main) {
        _selectedDeviceInformation.value = deviceInformation
    }

    val remoteDeviceInformation =
        thingsboardMonitoringHandler!!.getRemoteDeviceInformation(deviceInformation?.deviceId)
    _remoteDeviceInformation.postValue(remoteDeviceInformation)

    loadingPartFinished(ThingsboardSettingsViewModel.LoadingPart.GET_REMOTE_DEVICE_DATA)
}
