/*
 * Reads the stored VNC waiting interval as raw, unparsed text, which intervalChanged compares
 * against.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import ru.obmenia.scales.database.model.enums.SettingType

internal suspend fun VncServerSettingsViewModel.waitingIntervalSetting() : String {
    return settingsManager.get(SettingType.WAITING_INTERVAL_FOR_VNC)
}
