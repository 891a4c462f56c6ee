/*
 * Builds the hardware scales settings list and hands it to the model with setItems as the final
 * step. Each editable item pairs a validator or a HandlerItemUI with a change listener that writes
 * back into model state. The zero, tare and calibrate buttons are given the scalesIsWorking check.
 * The two switches are stored in model fields before the array is built. The tare field is created
 * before the tare-by-current-weight button, which receives that same instance.
 */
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
    // The tare is read once here, and its toString becomes the field's starting text.
    val tareWeight = scalesHolder.getTare()
    val setTareTextFunction = TareTextValidator()
    val setTareTextAction = TareComparison(model, scalesHolder)
    val setTareTextHandler = HandlerItemUI(setTareTextAction)
    val setTareTextChanged = TareTextChanged(model)
    // The number class with the decimal flag lets the tare be entered with a fractional part,
    // unlike the integer-only polling interval below.
    val itemTare = ItemTextFieldBase(
        name = R.string.set_tare_weight,
        validator = { setTareTextFunction(it) },
        currentValue = tareWeight.toString(), handlerItemUI = setTareTextHandler,
        onChangeListener = setTareTextChanged,
        ruleSetting = RuleSetting.Admin,
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    )

    // The switch starts from the model's current monitoring setting rather than a value read from
    // the settings manager.
    val watchScaleState = model.currentSettingsForMonitoringTheStateOfTheScales
    val watchScaleStateHandlerAction = MonitoringStateChanged(model)
    val switchOffWatchScaleState = MonitoringAlwaysEnabled()
    val watchScaleStateHandler = HandlerItemUI(watchScaleStateHandlerAction, switchOffWatchScaleState)
    // The instance is kept in a model field, and that same reference is placed in the items array
    // below.
    model.itemSwitchScaleState = ItemSwitchBase(
        name = R.string.watch_scale_state,
        handlerItemUI = watchScaleStateHandler,
        onChangeListener = SetMonitoringState(model),
        isChecked = watchScaleState,
        ruleSetting = RuleSetting.Service
    )

    val autoResetTare = model.currentSettingAutoResetTare
    val autoResetTareHandlerAction = AutoResetTareChanged(model)
    val switchOffAutoResetTare = AutoResetTareAlwaysEnabled()
    val autoResetTareStateHandler = HandlerItemUI(autoResetTareHandlerAction, switchOffAutoResetTare)
    model.itemSwitchAutoResetTareState = ItemSwitchBase(
        name = R.string.auto_reset_tare,
        handlerItemUI = autoResetTareStateHandler,
        onChangeListener = SetAutoResetTare(model),
        isChecked = autoResetTare,
        ruleSetting = RuleSetting.Service
    )

    // The stored waiting interval is passed unchanged as the field's starting text.
    val intervalForScale = model.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_SCALES)

    val intervalForScalePolling = IntervalValidator()
    val intervalForScaleHandlerAction = IntervalComparison(model)
    val switchOffintervalForScalePolling = IntervalAlwaysValid
    val intervalForScaleStateHandler = HandlerItemUI(intervalForScaleHandlerAction, switchOffintervalForScalePolling)
    val setIntervalForScalePollingChanged: (String) -> Unit = { interval ->
        model.viewModelScope.launch {
            // Parsing through Long and back normalises the text, so "0500" is stored as "500".
            model.intervalForScale = interval.toLong().toString()
        }
    }
    // Unlike the tare field, the input type here has no decimal flag, so it only takes whole
    // milliseconds.
    val weighingPlatformStatusPollingFrequency = ItemTextFieldBase(
        name = R.string.frequency_of_polling_the_weighing_platform_status,
        definition = R.string.weighing_platform_status_polling_frequency_in_milliseconds,
        validator = { intervalForScalePolling(it) },
        currentValue = intervalForScale,
        handlerItemUI = intervalForScaleStateHandler,
        onChangeListener = setIntervalForScalePollingChanged,
        ruleSetting = RuleSetting.Admin,
        inputType = InputType.TYPE_CLASS_NUMBER
    )

    // The array order is the order handed to setItems. The live weight view comes first, and the
    // tare field sits directly after its button. Driver settings, zero and tare require the Admin
    // rule, while calibration and both switches require Service.
    val items = arrayOf<ItemUI>(
        itemWeight,
        SettingItemButtonNav(
            name = R.string.settings_driver_scales,
            navAction = R.id.action_HardwareScalesFragment_to_DriverScalesFragment,
            rule = RuleSetting.Admin,
        ),
        SettingItemButtonAction(
            name = R.string.set_zero,
            action = ZeroScalesClick(model, scalesIsWorking, scalesHolder),
            rule = RuleSetting.Admin,
        ),
        SettingItemButtonAction(
            name = R.string.set_tare_by_current_weight, action = TareScalesClick(
                model, scalesIsWorking, scalesHolder, itemTare
            ), rule = RuleSetting.Admin
        ),
        itemTare,
        SettingItemButtonAction(
            name = R.string.calibrate, action = ScalesCalibrationClick(
                model, scalesIsWorking, scalesSettingsManager
            ), rule = RuleSetting.Service
        ),
        model.itemSwitchScaleState,
        model.itemSwitchAutoResetTareState,
        weighingPlatformStatusPollingFrequency,
    )
    // This runs only after both switches are assigned to the model, so those fields are set by the
    // time the list is published.
    model.setItems(items)
}
