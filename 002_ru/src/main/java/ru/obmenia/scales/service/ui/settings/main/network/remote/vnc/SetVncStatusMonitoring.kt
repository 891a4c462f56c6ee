/*
 * Caches the monitoring flag that hasVncStatusChanged compares with the stored watcher state.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

internal fun VncServerSettingsViewModel.setVncStatusMonitoring(vncStatusMonitoringSettings: Boolean) {
    currentVncStatusMonitoringSettings = vncStatusMonitoringSettings
}
