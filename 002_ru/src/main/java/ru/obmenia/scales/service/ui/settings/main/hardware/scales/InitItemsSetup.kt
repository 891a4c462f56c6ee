package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import android.text.InputType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav

/**
 * Инициализация списка настроек весов для HardwareScalesViewModel.
 */
internal suspend fun initItemsSetup(
    scalesHolder: IScalesHolder,
    model: HardwareScalesViewModel,
    itemWeight: ItemTextView,
    scalesIsWorking: suspend () -> Boolean,
    scalesSettingsManager: IScalesSettingsManager
) {
    // The tare is read once here, so the field's default shows the value from when the list is
    // built.
    val tareWeight = scalesHolder.getTare()
    val setTareTextFunction = setTareTextFunction()
    val setTareTextAction = setTareTextAction(model, scalesHolder)
    val setTareTextHandler = HandlerItemUI(setTareTextAction)
    val setTareTextChanged = setTareTextChanged(model)
    // The decimal flag allows a fractional tare; the polling field below accepts digits only.
    val itemTare = ItemTextFieldBase(
        nameId = R.string.set_tare_weight,
        valueFun = setTareTextFunction,
        default = tareWeight.toString(), handlerUI = setTareTextHandler,
        onValueChanged = setTareTextChanged,
        rule = RuleSetting.Admin,
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    )

    val watchScaleState = model.currentSettingsForMonitoringTheStateOfTheScales
    val watchScaleStateHandlerAction = watchScaleStateAction(model)
    val switchOffWatchScaleState = watchScaleStateOff
    // The second argument is the switch-off handler; the tare field's handler gets only one.
    val watchScaleStateHandler = HandlerItemUI(watchScaleStateHandlerAction, switchOffWatchScaleState)
    // This must be assigned before the items array, which reads these model properties back.
    model.itemSwitchScaleState = ItemSwitchBase(
        nameId = R.string.watch_scale_state,
        handlerUI = watchScaleStateHandler,
        onValueChanged = watchScaleStateChanged(model),
        default = watchScaleState,
        rule = RuleSetting.Service
    )

    val autoResetTare = model.currentSettingAutoResetTare
    val autoResetTareHandlerAction = autoResetTareAction(model)
    val switchOffAutoResetTare = autoResetTareOff
    val autoResetTareStateHandler = HandlerItemUI(autoResetTareHandlerAction, switchOffAutoResetTare)
    model.itemSwitchAutoResetTareState = ItemSwitchBase(
        nameId = R.string.auto_reset_tare,
        handlerUI = autoResetTareStateHandler,
        onValueChanged = autoResetTareChanged(model),
        default = autoResetTare,
        rule = RuleSetting.Service
    )

    // The switches take the model's current values, but this default is read straight from the
    // stored setting.
    val intervalForScale = model.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_SCALES)

    val intervalForScalePolling = watcherIntervalFunction()
    val intervalForScaleHandlerAction = watcherIntervalAction(model)
    val switchOffintervalForScalePolling = watcherIntervalOff
    val intervalForScaleStateHandler = HandlerItemUI(intervalForScaleHandlerAction, switchOffintervalForScalePolling)
    val setIntervalForScalePollingChanged: (String) -> Unit = { interval ->
        model.viewModelScope.launch {
            // Parsing and reprinting drops leading zeros, e.g. "0500" is kept as "500".
            model.intervalForScale = interval.toLong().toString()
        }
    }
    val weighingPlatformStatusPollingFrequency = ItemTextFieldBase(
        nameId = R.string.frequency_of_polling_the_weighing_platform_status,
        description = R.string.weighing_platform_status_polling_frequency_in_milliseconds,
        valueFun = intervalForScalePolling,
        default = intervalForScale,
        handlerUI = intervalForScaleStateHandler,
        onValueChanged = setIntervalForScalePollingChanged,
        rule = RuleSetting.Admin,
        inputType = InputType.TYPE_CLASS_NUMBER
    )

    // itemTare is built above so the tare-by-weight button and the list share the same instance.
    val items = arrayOf<ItemUI>(
        itemWeight,
        SettingItemButtonNav(
            nameId = R.string.settings_driver_scales,
            actionId = R.id.action_HardwareScalesFragment_to_DriverScalesFragment,
            rule = RuleSetting.Admin,
        ),
        SettingItemButtonAction(
            nameId = R.string.set_zero,
            action = setZeroAction(model, scalesIsWorking, scalesHolder),
            rule = RuleSetting.Admin,
            needConfirmation = false,
        ),
        SettingItemButtonAction(
            nameId = R.string.set_tare_by_current_weight, action = setTareByWeightAction(
                model, scalesIsWorking, scalesHolder, itemTare
            ), rule = RuleSetting.Admin, needConfirmation = false
        ),
        itemTare,
        SettingItemButtonAction(
            nameId = R.string.calibrate, action = calibrateAction(
                model, scalesIsWorking, scalesSettingsManager
            ), rule = RuleSetting.Service
        ),
        model.itemSwitchScaleState,
        model.itemSwitchAutoResetTareState,
        weighingPlatformStatusPollingFrequency,
    )
    // The items are handed over only after every item, including the switches kept on the model,
    // exists.
    model.setItems(items)
}
