/*
 * Builds the ADB settings screen: after a connection check, it fetches the app's AdbParameters and
 * builds three items: a live running-state label, a start/stop button and an autorun switch. A
 * background coroutine polls whether the app is started and writes the matching text into the
 * label. save sends the switch value back as new parameters, calls restartIfRunning and rebuilds
 * the items through the same path used at creation. A failed connection check on either path sets
 * an ErrorState and builds nothing.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.adb

import android.content.Context
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.model.apps.parameters.AdbParameters
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch

class AdbSettingsViewModel @Inject constructor(
    private val settingsManager: ISettingsManager,
    context: Context,
    userScales: UserScales,
    val backupManager: BackupManager,
    val externalAppsManager: ExternalAppManager
) : ViewModelBaseItems(userScales) {

    /**
     * Assigned only inside the getParameters callback, so it stays null until parameters arrive;
     * save then falls back to false for autorun.
     */
    private var autorunSetting: ItemSwitchBase? = null
    /**
     * Kept so that a rebuild after save cancels the previous loop before launching a new one,
     * leaving one loop per current label.
     */
    private var pollingJob: Job? = null
    val type = ExternalAppType.ADB

    init {
        initItems(context)
    }

    private fun initItems(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            if (!externalAppsManager.checkAppConnection(type)) {
                _state.value = ErrorState(R.string.no_connection)
                return@launch
            }
            // The callback's value may be null; the items are built inside a fresh Main-dispatcher
            // launch within the callback.
            externalAppsManager.getParameters(type, AdbParameters::class.java) {
                viewModelScope.launch(Dispatchers.Main) {
                    val adbState = ItemTextView(R.string.state, currentValue = "---", rule = RuleSetting.Admin)
                    // Refreshes the running state every 500 ms while the scope is active
                    pollingJob?.cancel()
                    // This loop holds the label it writes to, so a rebuild creates a new label and
                    // the cancel above stops updates to the old one.
                    pollingJob = viewModelScope.launch {
                        while (isActive) {
                            val isStarted = externalAppsManager.isStarted(type)
                            val status = if (isStarted) {
                                context.getString(R.string.running)
                            } else {
                                context.getString(R.string.not_running)
                            }
                            adbState.currentValue = status
                            delay(500)
                        }
                    }
                    // With null parameters the switch starts unchecked, because the starting value
                    // falls back to false.
                    autorunSetting = settingItemSwitch(
                        R.string.autorun,
                        settingsManager = settingsManager,
                        settingType = SettingType.ADB_AUTORUN,
                        startSettingValue = it?.autorun ?: false
                    )
                    // Replaces the whole item array, so each rebuild discards the previous label,
                    // button and switch.
                    items = arrayOf<ItemUI>(
                        adbState,
                        SettingItemButtonAction(
                            R.string.start_stop,
                            {
                                // The button queries isStarted at click time rather than trusting
                                // the last polled label, which can lag by up to 500 ms.
                                viewModelScope.launch {
                                    if (externalAppsManager.isStarted(type)) {
                                        externalAppsManager.stop(type)
                                    } else {
                                        externalAppsManager.start(type)
                                    }
                                }
                            },
                            rule = RuleSetting.Service
                        ),
                        autorunSetting!!
                    )
                }
            }
        }
    }

    fun save(context: Context) {
        LoggerApp.debug("AdbAppSettings", "ADB attempt to save settings")
        viewModelScope.launch(Dispatchers.Main) {
            if (!externalAppsManager.checkAppConnection(type)) {
                _state.value = ErrorState(R.string.error_check_connection)
                return@launch
            }
            // Only the autorun flag is sent; every other field of AdbParameters takes its
            // constructor default.
            externalAppsManager.setParameters(type, AdbParameters(autorunSetting?.checked ?: false))
            externalAppsManager.restartIfRunning(type)
            // Rebuilding reloads the parameters just written, so the switch shows what the app now
            // reports.
            initItems(context)
        }
    }
}
