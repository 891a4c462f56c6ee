/*
 * Loads a monitoring-callbacks on/off flag plus a login and password from the settings manager,
 * shows the flag as one admin-only switch, and writes all three values back on save. Each value is
 * held twice: a saved copy read from storage and a current copy that the UI edits. The switch
 * reports a change while the two flags differ. Loading runs on the IO dispatcher and hands the
 * item list to the base class on the main thread, while saving runs on the default dispatcher and
 * then reloads everything through initSettings.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.rpc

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
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class ThingsBoardRPCViewModel @Inject constructor(
    userScales: UserScales,
    val settingsManager: ISettingsManager,
    private val monitoring: Monitoring
) : ViewModelBaseItems(userScales) {

    private var currentSettingsIsOn: Boolean = false
    private var savedSettingsIsOn: Boolean = false

    private var currentLoginValue: String = ""
    private var savedLoginValue: String = ""

    private var currentPasswordValue: String = ""
    private var savedPasswordValue: String = ""

    /**
     * Loading starts as soon as the view model is built, so the screen shows the load state until
     * the stored values arrive.
     */
    init {
        initSettings()
    }

    fun initSettings() {
        setLoadState()
        viewModelScope.launch(Dispatchers.IO) {
            // A stored value that toBooleanOrNull turns into null counts as off.
            savedSettingsIsOn = settingsManager.get(SettingType.MONITORING_CALLBACKS_ON).toBooleanOrNull() ?: false
            currentSettingsIsOn = savedSettingsIsOn

            savedLoginValue = settingsManager.get(SettingType.FILES_STORAGE_SERVER_LOGIN)
            currentLoginValue = savedLoginValue
            savedPasswordValue = settingsManager.get(SettingType.FILES_STORAGE_SERVER_PASSWORD)
            currentPasswordValue = savedPasswordValue

            itemSwitchEnable = ItemSwitchBase (
                name = R.string.on,
                handlerItemUI = HandlerItemUI({
                    // Evaluated on demand, so the switch is marked as changed only while the
                    // edited flag differs from the last saved one; toggling it twice returns it to
                    // unchanged.
                    currentSettingsIsOn  != savedSettingsIsOn
                }),
                isChecked = currentSettingsIsOn,
                ruleSetting = RuleSetting.Admin,
                onChangeListener = {
                    currentSettingsIsOn = it
                }
            )

            withContext(Dispatchers.Main) {
                setItems(
                    arrayOf(itemSwitchEnable)
                )
            }
        }
    }

    private lateinit var itemSwitchEnable: ItemSwitchBase


    fun save(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                settingsManager.set(SettingType.MONITORING_CALLBACKS_ON, currentSettingsIsOn.toString())

                settingsManager.set(SettingType.FILES_STORAGE_SERVER_LOGIN, currentLoginValue)
                settingsManager.set(SettingType.FILES_STORAGE_SERVER_PASSWORD, currentPasswordValue)

                // Compared before the saved copy is updated below; swapping the order would make
                // the flags always equal and skip reInit.
                if(currentSettingsIsOn  != savedSettingsIsOn) {
                    monitoring.reInit()
                }

                savedSettingsIsOn = currentSettingsIsOn

                savedLoginValue = currentLoginValue
                savedPasswordValue = currentPasswordValue

                withContext(Dispatchers.Main) {
                    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.validation_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Runs after both success and failure, rebuilding the switch from storage so it shows
            // what was actually persisted.
            withContext(Dispatchers.Main) {
                initSettings()
            }
        }
    }
}
