package ru.obmenia.scales.service.watcher.watchers

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.external.XqVncServerManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

/** Watches the XqVnc server while WATCHER_XQ_VNC_SERVER_STATE is on. */
class XQVncServerWatcher(
    private val manager: XqVncServerManager,
    settingsManager: ISettingsManager,
) : ServerWatcher<XQVncServerWatcher.XqVncServerState>(
    TAG, settingsManager, SettingType.WATCHER_XQ_VNC_SERVER_STATE, SettingType.WAITING_INTERVAL_FOR_VNC,
    XqVncServerState.RUNNING, XqVncServerState.MUST_BE_STARTED
) {
    companion object {
        const val TAG = "XQVncServerWatcher"
    }

    enum class XqVncServerState {
        RUNNING, MUST_BE_STARTED
    }

    override suspend fun isRunning() = manager.isRunning().result == true
}
