package ru.obmenia.scales.service.watcher.watchers

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

/** Watches the DroidVnc server while WATCHER_XQ_VNC_SERVER_STATE is on. */
class DroidVncServerWatcher(
    private val manager: ExternalAppDroidVnc,
    settingsManager: ISettingsManager,
) : ServerWatcher<DroidVncServerWatcher.VncServerState>(
    TAG, settingsManager, SettingType.WATCHER_XQ_VNC_SERVER_STATE, SettingType.WAITING_INTERVAL_FOR_VNC,
    VncServerState.RUNNING, VncServerState.MUST_BE_STARTED
) {
    companion object {
        const val TAG = "DroidVncServerWatcher"
    }

    enum class VncServerState {
        RUNNING, MUST_BE_STARTED
    }

    override suspend fun isRunning() = manager.isRunning().result == true
}
