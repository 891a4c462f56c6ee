package ru.obmenia.scales.service.watcher.watchers

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

/** Watches the FTP server while WATCHER_FTP_SERVER_STATE is on. */
class FtpServerWatcher(
    private val manager: ExternalAppManager,
    settingsManager: ISettingsManager,
) : ServerWatcher<FtpServerWatcher.FtpServerState>(
    TAG, settingsManager, SettingType.WATCHER_FTP_SERVER_STATE, SettingType.WAITING_INTERVAL_FOR_FTP,
    FtpServerState.RUNNING, FtpServerState.MUST_BE_STARTED
) {
    companion object {
        const val TAG = "FtpServerWatcher"
    }

    enum class FtpServerState {
        RUNNING, MUST_BE_STARTED
    }

    override suspend fun isRunning() = manager.isStarted(ExternalAppType.FTP)
}
