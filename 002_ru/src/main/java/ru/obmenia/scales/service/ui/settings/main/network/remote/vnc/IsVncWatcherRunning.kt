/*
 * Reads the stored watcher state, where only the text "true", in any letter case, gives true.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import ru.obmenia.scales.database.model.enums.SettingType

internal suspend fun VncServerSettingsViewModel.isVncWatcherRunning() : Boolean {
    return settingsManager.get(SettingType.WATCHER_XQ_VNC_SERVER_STATE).toBoolean()
}
