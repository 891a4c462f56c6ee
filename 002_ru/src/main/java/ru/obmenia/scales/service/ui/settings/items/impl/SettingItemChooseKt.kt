/*
 * Builds a choice-list setting item. It reads the stored value for settingType from the settings
 * manager and picks the ChooseItem whose value has the same string form. It returns a local
 * subclass of ItemChooseBase that also acts as a BaseSimpleSettingHolder. Changing the selection
 * goes through the currentItem setter, which reports real changes to onChange, notifies data
 * binding and asks the handler to redraw. valueSetting reports the current choice as a string, and
 * savedValueSetting starts as the value read here.
 */
@file:JvmName("SettingItemChooseKt")

package ru.obmenia.scales.service.ui.settings.items.impl

import android.util.Log
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.items.base.BaseSimpleSettingHolder
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI

suspend fun settingItemChoose(
    name: Int,
    shortDefinition: Int? = null,
    definition: Int? = null,
    items: List<ChooseItem>,
    enabled: Boolean = true,
    settingType: SettingType,
    settingsManager: ISettingsManager,
    handlerItemUI: HandlerItemUI = HandlerItemUI(),
    requiredDeviceReboot: Boolean = false,
    onChange: (ChooseItem, ChooseItem) -> Unit = { previous, selected ->
        Log.e("settingItemChoose", "$previous -> $selected")
    },
    isEditable: Boolean = false
): ItemChooseBase {

    val ruleSetting = settingType.ruleSetting

    // The cast needs the manager to return a String for this type; any other result throws
    // ClassCastException.
    val settingValue = settingsManager.get(settingType) as String

    // The local class captures this call's parameters, so each call gets a holder bound to its own
    // items, listener and rule.
    class SettingChooseHolder(
        override val settingsManager: ISettingsManager,
        override val settingType: SettingType,
        handlerItemUI: HandlerItemUI
    ): ItemChooseBase(
        name,
        shortDefinition ,
        definition,
        items,
        onChangeCurrentItemListener = onChange,
        handlerItemUI = handlerItemUI,
        enabled = enabled,
        ruleSetting = ruleSetting,
        requiredDeviceReboot = requiredDeviceReboot,
    ), BaseSimpleSettingHolder {

        /**
         * The value read when the item was built.
         */
        override var savedValueSetting: String = settingValue

        /**
         * Example: a stored "2" with items valued 1, 2 and 3 selects the item whose value prints
         * as "2", while a stored "7" that matches none becomes a new ChooseItem("7").
         */
        override var currentItem: ChooseItem = items.firstOrNull { it.value.toString() == settingValue } ?: ChooseItem(settingValue)
            set(value) {
                // The listener gets (old, new) only on a real change, but notification and redraw
                // run on every assignment.
                if (field != value) onChangeCurrentItemListener?.invoke(field, value)
                field = value
                // data binding id of currentItem
                notifyPropertyChanged(5)
                updateView()
            }

        /**
         * Computed on each read from the current selection.
         */
        override val valueSetting: String
            get() = currentItem.value.toString()

        override fun updateView() {
            handlerItemUI.updateView(this)
        }
    }

    // The same handler goes to the holder and, through it, to the base class.
    return SettingChooseHolder(settingsManager, settingType, handlerItemUI)

}
