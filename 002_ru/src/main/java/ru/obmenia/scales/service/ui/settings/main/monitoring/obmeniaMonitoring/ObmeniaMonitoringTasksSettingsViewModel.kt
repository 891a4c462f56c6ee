/*
 * Drives a settings screen for a monitoring on/off flag. It reads the stored flag on the IO
 * dispatcher, builds a switch item and a navigation item, and publishes them on the main thread.
 * The switch only changes an in-memory copy of the flag. save writes that copy to the settings
 * manager, calls monitoring reInit only when the value differs from the last saved one, and shows
 * a toast. After a save, whether it succeeds or fails, the list is rebuilt from the stored value.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class ObmeniaMonitoringTasksSettingsViewModel @Inject constructor(
    userScales: UserScales,
    val settingsManager: ISettingsManager,
    private val monitoring: Monitoring
) : ViewModelBaseItems(userScales) {

    /**
     * The switch edits currentSettingsIsOn, while savedSettingsIsOn is the value last read or
     * written; the switch's changed handler reports true whenever the two differ.
     */
    var currentSettingsIsOn: Boolean = false
    var savedSettingsIsOn: Boolean = false

    init {
        initSettings()
    }

    fun initSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            // A stored value that toBooleanOrNull maps to null counts as off.
            savedSettingsIsOn = settingsManager.get(SettingType.MONITORING_CALLBACKS_ON).toBooleanOrNull() ?: false
            currentSettingsIsOn = savedSettingsIsOn
            // isChecked is captured from currentSettingsIsOn when the items are built, so each
            // call to initSettings resets the switch to the stored value.
            val items = arrayOf<ItemUI>(
                ItemSwitchBase(
                    R.string.on,
                    handlerItemUI = HandlerItemUI(
                        changed = {currentSettingsIsOn != savedSettingsIsOn},
                        requiredDeviceReboot =  { true }
                    ),
                    onChangeListener = { currentSettingsIsOn = it },
                    isChecked = currentSettingsIsOn,
                    ruleSetting = RuleSetting.Admin
                ),
                SettingItemButtonNav(
                    name = R.string.setting_up_a_file_storage_server,
                    navAction = R.id.action_ObmeniaMonitoringTasksSettingsFragment_to_MonitoringSettingsUpAFileStorageServerFragment,
                    rule = RuleSetting.Admin
                )
            )
            withContext(Dispatchers.Main) {
                setItems(items)
            }
        }
    }

    fun save(context: Context)  {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                settingsManager.set(SettingType.MONITORING_CALLBACKS_ON, currentSettingsIsOn.toString())
                // reInit runs only on a real change: for example, saved false and current true
                // triggers it, but saving true over true only rewrites the setting.
                if (currentSettingsIsOn != savedSettingsIsOn) {
                    monitoring.reInit()
                }
                // This is assigned only after reInit returns, so if reInit throws, the catch below
                // still sees the old value and writes it back.
                savedSettingsIsOn = currentSettingsIsOn
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Restores the stored value to the last saved one, so it matches the running monitoring.
                runCatching { settingsManager.set(SettingType.MONITORING_CALLBACKS_ON, savedSettingsIsOn.toString()) }
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.validation_error, Toast.LENGTH_SHORT).show()
                }
            }
            // This runs after either branch, so any unsaved switch position is discarded and the
            // screen shows what is now stored.
            withContext(Dispatchers.Main) {
                initSettings()
            }
        }
    }
}
