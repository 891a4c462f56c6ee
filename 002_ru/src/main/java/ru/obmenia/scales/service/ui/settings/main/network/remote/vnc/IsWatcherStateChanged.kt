/*
 * Reports whether the view model's status-monitoring flag differs from the saved
 * WATCHER_XQ_VNC_SERVER_STATE setting.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

internal class IsWatcherStateChanged(
    private val viewModel: VncServerSettingsViewModel
): () -> Boolean {
    override fun invoke(): Boolean = viewModel.currentVncStatusMonitoringSettings != runBlocking {
        // String.toBoolean gives true only for "true", ignoring case, so any other saved text
        // counts as false.
        viewModel.settingsManager.get(SettingType.WATCHER_XQ_VNC_SERVER_STATE).toBoolean()
    }
}
