/*
 * Chooses the row layout for each settings item by its runtime class, so one data-bound adapter
 * can show buttons, switches, choosers, text fields, colour pickers, text views and seek bars in
 * one list. The parent adapter holds the items and binds each one to its row, and this class only
 * maps an item to a layout resource id.
 */
package ru.obmenia.scales.service.ui.recyclerview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemColorPicker
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSeekBarBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue

class MixedAdapter(
    items: LiveData<Array<ItemUI>?>,
    owner: LifecycleOwner
) : MultiTypeDataBoundAdapter(items, owner) {

    /**
     * Branches are tested top to bottom and the first match wins, so an item that is an instance
     * of more than one listed class gets the earlier layout; an item of any other class throws.
     */
    override fun getItemLayoutId(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is SettingItemButtonNav -> R.layout.setting_button_nav_item
            is SettingItemButtonNavWithValue -> R.layout.setting_button_nav_with_value_item
            is SettingItemButtonAction -> {
                // Action buttons share one class but get two layouts: arrowEnabled true gives the
                // layout with an arrow, and false gives the one without.
                if ((item as? SettingItemButtonAction)?.arrowEnabled == true) {
                    R.layout.setting_button_action_item
                } else {
                    R.layout.setting_button_action_item_without_arrow
                }
            }

            is ItemSwitchBase -> R.layout.setting_switch_item
            is ItemChooseBase -> R.layout.setting_button_choose_item
            is ItemTextFieldBase, is ItemColorPicker -> R.layout.setting_button_text_item
            is ItemTextView -> R.layout.setting_text_view_item
            is ItemSeekBarBase -> R.layout.setting_button_seek_bar_item

            else -> throw IllegalArgumentException("unknown item type $item")
        }
    }

}
