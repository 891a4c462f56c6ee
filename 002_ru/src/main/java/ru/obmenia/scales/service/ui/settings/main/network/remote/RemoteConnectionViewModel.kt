/*
 * Builds the fixed list of remote-connection menu entries that RemoteConnectionSettingsFragment
 * shows. The list is set once, when the injected view model is constructed, and each entry is a
 * navigation button that leads to the ADB, FTP, SSH, VNC or SNMP settings screen.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote

import com.google.gson.Gson
import javax.inject.Inject
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.SystemLockManager
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav

class RemoteConnectionViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    systemLockManager: SystemLockManager,
    gson: Gson,
    validatorSettings: IValidatorSettings
) : ViewModelBaseItems(userScales) {

    companion object {
        const val TAG = "MainSettingsViewModel"
    }

    /**
     * Runs once per view model instance, so the entries live as long as the view model does,
     * including across configuration changes. All five buttons carry RuleSetting.Service, and each
     * navAction is a navigation action id from the remote-connection screen to one protocol
     * screen.
     */
    init {
        setItems(
            arrayOf(
                SettingItemButtonNav(
                    name = R.string.adb,
                    navAction = R.id.action_RemoteConnectionFragment_to_AdbFragment,
                    rule = RuleSetting.Service
                ),
                SettingItemButtonNav(
                    name = R.string.ftp,
                    navAction = R.id.action_RemoteConnectionFragment_to_FtpFragment,
                    rule = RuleSetting.Service
                ),
                SettingItemButtonNav(
                    name = R.string.ssh,
                    navAction = R.id.action_RemoteConnectionFragment_to_SshFragment,
                    rule = RuleSetting.Service
                ),
                SettingItemButtonNav(
                    name = R.string.vnc,
                    navAction = R.id.action_RemoteConnectionFragment_to_VncFragment,
                    rule = RuleSetting.Service
                ),
                SettingItemButtonNav(
                    name = R.string.snmp,
                    navAction = R.id.action_RemoteConnectionFragment_to_SnmpFragment,
                    rule = RuleSetting.Service
                )
            )
        )
    }

}
