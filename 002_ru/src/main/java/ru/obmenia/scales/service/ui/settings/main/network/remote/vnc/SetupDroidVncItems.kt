/*
 * Builds the VNC server settings screen. Each call first cancels the previous status watcher and
 * starts a new one on viewModelScope with the IO dispatcher, and that watcher updates the state
 * item. Next it creates the switch and text-field items, stores several of them in view model
 * fields, and links them to settingsManager setting types. Last, it passes the ordered item array
 * to setItems.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.model.apps.parameters.DroidVncParameters
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

/**
 * A null settings object gives autorun false, an empty password and port 5900.
 */
suspend fun VncServerSettingsViewModel.setupDroidVncItems(settings: DroidVncParameters?, context: Context) {
    val state = ItemTextView(
        R.string.state,
        currentValue = "---",
        rule = RuleSetting.Admin,
    )
    // Stop any previous status monitor before starting a new one
    if (this.isActiveJob?.isCancelled != true) {
        // If there is no previous job, null != true is true, but the safe call makes cancel do
        // nothing.
        this.isActiveJob?.cancel()
    }
    // The launched coroutine's own scope is passed on, so cancelling isActiveJob on the next setup
    // call also stops the watcher it started.
    this.isActiveJob = viewModelScope.launch(Dispatchers.IO) {
        this@setupDroidVncItems.watchVncStatus(this, context, state)
    }
    this.autorunSetting = settingItemSwitch(
        R.string.autorun, settingsManager = settingsManager,
        settingType = SettingType.XQ_VNC_AUTORUN,
        startSettingValue = settings?.autorun ?: false
    )
    val currentPassword = settings?.userPassword ?: ""

    this.passwordSetting = settingItemTextField(
        itemId = R.string.password,
        settingsManager = settingsManager,
        settingType = SettingType.XQ_VNC_PASSWORD,
        hideValue = true,
        inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
        startValue = currentPassword
    )
    // A null settings object falls back to port 5900, the port the save sends without a field.
    val currentPort = settings?.port?.toString() ?: "5900"
    this.portSetting = settingItemTextField(
        itemId = R.string.port,
        settingsManager = settingsManager,
        settingType = SettingType.XQ_VNC_PORT,
        startValue = currentPort,
        validator = ::validatePort,
    )
    // The switch starts from the value read here, and later toggles go through
    // setVncStatusMonitoring.
    val savedSettings = currentVncStatusMonitoringSettings
    this.itemSwitchVncState = ItemSwitchBase(
        R.string.watch_vnc_state,
        handlerItemUI = HandlerItemUI(changed = { hasVncStatusChanged() }),
        onChangeListener = { setVncStatusMonitoring(it) },
        isChecked = savedSettings,
        ruleSetting = RuleSetting.Service
    )
    // The stored value is cast to String; if it is any other type, a ClassCastException is thrown
    // here.
    val intervalWaitingForService = settingsManager.get(
        SettingType.WAITING_INTERVAL_FOR_VNC
    ) as String
    val waitingForServiceInterval = ItemTextFieldBase(
        R.string.VNC_status_polling_frequency,
        definition = R.string.VNC_status_polling_frequency_in_milliseconds,
        validator = ::validateWatcherInterval,
        currentValue = intervalWaitingForService,
        onChangeListener = {
            viewModelScope.launch {
                // Converting through Long normalizes the text, so "0500" is stored as "500". Text
                // that is not a number throws NumberFormatException inside this coroutine.
                this@setupDroidVncItems.intervalForVnc = it.toLong().toString()
            }
        },
        handlerItemUI = HandlerItemUI(changed = { intervalChanged() }),
        ruleSetting = RuleSetting.Admin,
        inputType = InputType.TYPE_CLASS_NUMBER
    )
    // The array order is the order of the items on screen.
    val settingsList: Array<ItemUI> = arrayOf(
        state,
        this.autorunSetting!!,
        SettingItemButtonAction(
            R.string.start_stop,
            rule = RuleSetting.Service,
            action = VncAppToggleClick(this)
        ),
        this.passwordSetting!!,
        this.portSetting!!,
        this.itemSwitchVncState!!,
        waitingForServiceInterval
    )
    // Runs last so that every field assigned above already holds the new items.
    this.setItems(settingsList)
}
