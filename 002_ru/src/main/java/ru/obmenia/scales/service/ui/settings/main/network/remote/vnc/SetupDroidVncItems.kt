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
 * Builds the VNC settings list; a null settings object falls back to autorun off and an empty
 * password.
 */
suspend fun VncServerSettingsViewModel.setupDroidVncItems(settings: DroidVncParameters?, context: Context) {
    val state = ItemTextView(
        R.string.state,
        currentValue = "---",
        ruleSetting = RuleSetting.Admin,
    )
    // Stop any previous status monitor before starting a new one
    if (this.isActiveJob?.isCancelled != true) {
        this.isActiveJob?.cancel()
    }
    // The job is kept so the next call can cancel this monitor. It runs on the IO dispatcher and
    // keeps updating the state item created above.
    this.isActiveJob = viewModelScope.launch(Dispatchers.IO) {
        this@setupDroidVncItems.droidVncStatusMonitor(context, state)
    }
    this.autorunSetting = settingItemSwitch(
        R.string.autorun, settingsManager = settingsManager,
        settingType = SettingType.XQ_VNC_AUTORUN,
        currentValue = settings?.autorun ?: false
    )
    val currentPassword = settings?.userPassword ?: ""

    this.passwordSetting = settingItemTextField(
        nameId = R.string.password,
        settingsManager = settingsManager,
        settingType = SettingType.XQ_VNC_PASSWORD,
        password = true,
        inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
        currentValue = currentPassword
    )
    // A null settings object makes this the text "null", because toString is called on a null
    // Int?.
    val currentPort = settings?.port.toString()
    this.portSetting = settingItemTextField(
        nameId = R.string.port,
        settingsManager = settingsManager,
        settingType = SettingType.XQ_VNC_PORT,
        currentValue = currentPort,
        validator = droidPortValidation(),
    )
    val savedSettings = currentVncStatusMonitoringSettings
    // Enabling the item is decided by droidVncStateProvider, and droidVncStateNoAction is passed
    // as its action.
    val rootSettingAccessOnly: SwitchActionSupplierUI = HandlerItemUI(this.droidVncStateProvider(), droidVncStateNoAction)
    this.itemSwitchVncState = ItemSwitchBase(
        R.string.watch_vnc_state,
        handler = rootSettingAccessOnly,
        prepareHandler = droidVncStateChanged()
        ,
        storedValue = savedSettings,
        ruleSetting = RuleSetting.Service
    )
    // The cast throws ClassCastException if the stored value is not a String.
    val intervalWaitingForService = settingsManager.get(
        SettingType.WAITING_INTERVAL_FOR_VNC
    ) as String
    val adminOnlySetting: TextFieldSupplierUI = HandlerItemUI(droidWatcherIntervalAction())
    val waitingForServiceInterval = ItemTextFieldBase(
        R.string.VNC_status_polling_frequency,
        hintId = R.string.VNC_status_polling_frequency_in_milliseconds,
        validator = droidWatcherIntervalValidation(),
        currentValue = intervalWaitingForService,
        onValueChanged = {
            viewModelScope.launch {
                // Going through Long normalises the text, so "0500" is stored as "500".
                // Non-numeric text throws NumberFormatException here.
                this@setupDroidVncItems.intervalForVnc = it.toLong().toString()
            }
        },
        handler = adminOnlySetting,
        ruleSetting = RuleSetting.Admin,
        divisionConstraint = 2
    )
    // The !! assertions hold because all three properties were assigned earlier in this function.
    val settingsList: Array<ItemUI> = arrayOf(
        state,
        this.autorunSetting!!,
        SettingItemButtonAction(
            R.string.start_stop,
            ruleSetting = RuleSetting.Service,
            handler = droidStartStopAction()
        ),
        this.passwordSetting!!,
        this.portSetting!!,
        this.itemSwitchVncState,
        waitingForServiceInterval
    )
    this.setItems(*settingsList)
}
