/*
 * Builds a choose-type setting item from a value stored in a settings manager. The function reads
 * the stored value once, then returns an anonymous ItemChooseBase that also implements
 * BaseSimpleSettingHolder. The item matching that value becomes the current one. Each later
 * assignment of the current item notifies data binding and redraws through the given
 * HandlerItemUI.
 */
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

    ui: HandlerItemUI = HandlerItemUI(),
    multiplyChoose: Boolean = false,
    onChangeCurrentItemListener: (oldItem: ChooseItem, newItem: ChooseItem) -> Unit = { old, new ->
        Log.e("settingItemChoose", "$old -> $new")
    },
): ItemChooseBase {
    // The stored value must be a String; a null or other type makes this cast throw before any
    // item is built.
    val startValueSetting = settingsManager.get(settingType) as String

    return object : ItemChooseBase(
        name,
        shortDefinition,
        definition,
        items,
        onChangeCurrentItemListener = onChangeCurrentItemListener,
        onChangeCurrentItemsListener = { _: List<ChooseItem>, _: List<ChooseItem> -> },
        enabled = enabled,
        handlerItemUI = ui,
        ruleSetting = settingType.ruleSetting,
        multiplyChoose = multiplyChoose,
    ), BaseSimpleSettingHolder {
        override val settingsManager: ISettingsManager = settingsManager
        override var savedValueSetting: String = startValueSetting

        // Items are matched by string form, so stored "2" matches an item whose value is Int 2;
        // with no match, a ChooseItem is built from the raw stored string.
        override var currentItem: ChooseItem = items.firstOrNull {
            it.value.toString() == startValueSetting
        } ?: ChooseItem(startValueSetting)
            set(newValue) {
                field = newValue
                // notify the data-binding listeners about the new current item
                notifyPropertyChanged(3)
                updateView()
            }

        // Gives the same string form used for matching, so the value written back stays comparable
        // with the stored one.
        override val valueSetting: String
            get() = currentItem.value.toString()

        override fun updateView() {
            ui.updateView(this)
        }

        override val settingType: SettingType = settingType
    }
}
