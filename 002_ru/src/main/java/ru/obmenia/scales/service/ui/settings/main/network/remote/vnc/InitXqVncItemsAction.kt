/*
 * Builds the items for the VNC server settings screen and hands them to the view model. Invoking
 * it first replaces the VNC status watcher, which runs on the IO dispatcher and reports into a
 * state text item. It then creates autorun, password, port and as-root items that are bound to the
 * view model's settings manager and seeded from the given parameters. Some items are also kept in
 * view-model fields so that other handlers can reach them, and all eight go to setItems together.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.content.Context
import android.text.InputType

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.aidl.model.apps.parameters.XqVncParameters
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

/**
 * settings may be null; each item then uses its own default: autorun off, empty password and port,
 * as-root on.
 */
internal class InitXqVncItemsAction(
    private val viewModel: VncServerSettingsViewModel,
    private val settings: XqVncParameters?,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val stateField = ItemTextView(
            R.string.state,
            rule = RuleSetting.Admin,
            currentValue = "---"
        )

        // Restart the VNC status watcher unless it was already cancelled
        if (viewModel.isActiveJob?.isCancelled != true) {
            // When no watcher exists yet, isActiveJob is null, the condition still holds and the
            // safe call does nothing.
            viewModel.isActiveJob?.cancel()
        }

        // The watcher is launched in viewModelScope, not the caller's scope, so it keeps running
        // until it is cancelled above on the next invoke or the view model is cleared.
        viewModel.isActiveJob = viewModel.viewModelScope.launch (Dispatchers.IO) {
            viewModel.watchVncStatus(this, context, stateField)
        }

        viewModel.autorunSetting = settingItemSwitch(
            itemId = R.string.autorun,
            settingsManager = viewModel.settingsManager,
            settingType = SettingType.XQ_VNC_AUTORUN,
            startSettingValue = settings?.startdaemononboot ?: false
        )

        // Combining TYPE_CLASS_TEXT with the password variation makes the keyboard mask input, and
        // hideValue keeps the stored password out of the displayed value.
        viewModel.passwordSetting = settingItemTextField(
            itemId = R.string.password,
            hideValue = true,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            startValue = settings?.password ?: "",
            settingsManager = viewModel.settingsManager,
            settingType = SettingType.XQ_VNC_PASSWORD
        )

        // The port is edited as text, so a null port in settings becomes an empty field rather
        // than a number.
        viewModel.portSetting = settingItemTextField(
            itemId = R.string.port,
            validator = ::validatePort,
            startValue = settings?.port?.toString() ?: "",
            settingType = SettingType.XQ_VNC_PORT,
            settingsManager = viewModel.settingsManager
        )

        viewModel.asRootSetting = settingItemSwitch(
            itemId = R.string.as_root,
            settingsManager = viewModel.settingsManager,
            settingType = SettingType.XQ_VNC_AS_ROOT,
            startSettingValue = settings?.asroot ?: true
        )

        // The checked state comes from the view model's current monitoring flag, and changes go
        // through StoreWatcherState rather than the settings manager.
        val vncStateSwitch = ItemSwitchBase(
            name = R.string.watch_vnc_state,
            isChecked = viewModel.currentVncStatusMonitoringSettings,
            handlerItemUI = HandlerItemUI(
                changed = IsWatcherStateChanged(viewModel),
                requiredDeviceReboot = ::alwaysTrue
            ),
            onChangeListener = StoreWatcherState(viewModel),
            ruleSetting = RuleSetting.Service
        ).also { viewModel.itemSwitchVncState = it }

        // The stored interval is cast to String, so a value of another type in settings throws
        // ClassCastException here.
        val watcherIntervalSetting = ItemTextFieldBase(
            name = R.string.VNC_status_polling_frequency,
            definition = R.string.VNC_status_polling_frequency_in_milliseconds,
            currentValue = viewModel.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_VNC) as String,
            validator = ::validateWatcherInterval,
            onChangeListener = IntervalChangedHandler(viewModel),
            handlerItemUI = HandlerItemUI(IsIntervalChanged(viewModel)),
            ruleSetting = RuleSetting.Admin,
            inputType = InputType.TYPE_CLASS_NUMBER
        )

        val serviceButton = SettingItemButtonAction(
            name = R.string.start_stop,
            rule = RuleSetting.Service,
            action = VncAppToggleClick(viewModel)
        )

        // The !! assertions hold because all four fields were assigned earlier in this same call.
        viewModel.setItems(arrayOf(
            stateField,
            viewModel.autorunSetting!!,
            serviceButton,
            viewModel.passwordSetting!!,
            viewModel.portSetting!!,
            viewModel.asRootSetting!!,
            vncStateSwitch,
            watcherIntervalSetting
        ))
    }
}
