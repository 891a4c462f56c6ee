/*
 * Puts the status-monitoring flag on the view model, where IsWatcherStateChanged compares it with
 * the saved setting.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

internal class StoreWatcherState(private val viewModel: VncServerSettingsViewModel): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.currentVncStatusMonitoringSettings = value
    }
}
